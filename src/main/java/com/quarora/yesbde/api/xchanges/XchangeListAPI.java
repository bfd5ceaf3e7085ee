/*
 * Declares a Retrofit GET call that returns one XchangeList for a numeric userId.
 */
package com.quarora.yesbde.api.xchanges;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface XchangeListAPI

{
    @GET("yesbdeDefaultExchange/{userId}")
    Call<XchangeList> getToday(@Path("userId") int userId);
}
