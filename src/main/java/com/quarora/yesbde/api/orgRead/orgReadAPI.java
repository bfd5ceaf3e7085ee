/*
 * Retrofit GET in which both arguments become repeated param query entries, param2 first and then
 * param1.
 */
package com.quarora.yesbde.api.orgRead;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface orgReadAPI {
    @GET("adMsgReadView")
    Call<orgReadList> getOrgRead(@Query("param") String param2, @Query("param") String param1);
}
