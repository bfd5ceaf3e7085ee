/*
 * Declares a Retrofit GET for incoming vote requests; its seriesId argument fills the userId path
 * segment.
 */
package com.quarora.yesbde.api.InVoteRequestList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InVoteRequestAPI
{
    @GET("exchangeInVoteRequest/{userId}")
    Call<InVoteRequestList> getToday(@Path("userId") int seriesId);
}
