/*
 * Retrofit GET that places the verification code in the path and decodes a single verifyMobileList
 * object.
 */
package com.quarora.yesbde.api.verifymobile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface verifyMobileAPI {
    @GET("yesbdeVerifyUser/{verificationCode}")
    Call<verifyMobileList> getVerify(@Path("verificationCode") String verificationCode);
}
