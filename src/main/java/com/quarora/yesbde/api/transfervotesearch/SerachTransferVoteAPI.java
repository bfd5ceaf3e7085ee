/*
 * Retrofit GET that places searchString, URL-encoded, in the path and decodes a JSON array as a
 * list.
 */
package com.quarora.yesbde.api.transfervotesearch;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SerachTransferVoteAPI {
    @GET("yesbdeSearchTransferVotes/{searchString}")
    Call<List<SearchTrasferVoteList>> getTransferSearchList(@Path("searchString") String searchString);
}
