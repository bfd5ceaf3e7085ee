/*
 * Declares a Retrofit GET call that fetches SearchVoteUserList matches for a search string, which
 * Retrofit percent-encodes into the path.
 */
package com.quarora.yesbde.api.voterequestsearch;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SearchUserVoteRequestAPI {
    @GET("yesbdeSearchRequestVotes/{searchString}")
    Call<List<SearchVoteUserList>> getUserList(@Path("searchString") String searchString);

}
