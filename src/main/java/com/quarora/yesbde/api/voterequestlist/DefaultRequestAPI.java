/*
 * Declares a Retrofit GET call that fetches a list of DefaultRequestList entries for one userId.
 */
package com.quarora.yesbde.api.voterequestlist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DefaultRequestAPI {

    @GET("yesbdeDefaultRequestVotes/{userId}")
    Call<List<DefaultRequestList>> getDefaultList(@Path("userId") String userId);
}
