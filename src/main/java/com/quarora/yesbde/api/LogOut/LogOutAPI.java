/*
 * Retrofit POST to yesbdeLogout that sends LogOutData and expects a LogOutList response.
 */
package com.quarora.yesbde.api.LogOut;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogOutAPI {

    @POST("yesbdeLogout")
    Call<LogOutList> post(@Body LogOutData data);

}
