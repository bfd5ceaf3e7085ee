/*
 * Retrofit GET that puts the phone number in the path and returns a resendList.
 */
package com.quarora.yesbde.api.resendOtp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface resendAPI {
    @GET("yesbdeResendOtp/{phoneNumber}")
    Call<resendList> getVerify(@Path("phoneNumber") String phoneNumber);
}
