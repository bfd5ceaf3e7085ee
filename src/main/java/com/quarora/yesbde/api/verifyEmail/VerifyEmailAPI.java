/*
 * Retrofit GET that sends the code as an encoded path segment and decodes a JSON array into a
 * list.
 */
package com.quarora.yesbde.api.verifyEmail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VerifyEmailAPI {
    @GET("yesbdeReferals/{verficationCode}")
    Call<List<VerifyEmailList>> getVerify(@Path("verficationCode") String verificationCode);
}
