/*
 * Retrofit GET that sends three repeated param query entries in argument order: param, then
 * param1, then param2.
 */
package com.quarora.yesbde.api.orgrating;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface orgRatingAPI {

    @GET("adMsgRating")
    Call<orgRatingList> getVerify(@Query("param") String param, @Query("param") String param1, @Query("param") String param2);

}
