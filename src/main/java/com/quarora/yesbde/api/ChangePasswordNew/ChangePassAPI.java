/*
 * Declares a Retrofit POST to yesbdeOTPChangePassword that sends a ChangePassData body and returns
 * a ChangePassList call.
 */
package com.quarora.yesbde.api.ChangePasswordNew;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChangePassAPI {
    @POST("yesbdeOTPChangePassword")
    Call<ChangePassList> post(@Body ChangePassData pass);
}
