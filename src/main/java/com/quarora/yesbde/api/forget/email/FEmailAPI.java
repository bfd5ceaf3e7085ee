/*
 * Declares one Retrofit POST that sends an FEmailData body and parses the reply as FEmailResponce.
 */
package com.quarora.yesbde.api.forget.email;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FEmailAPI {
    @POST("yesbdeForgotPasswordNew")
    Call<FEmailResponce> postData(@Body FEmailData fdata);
}
