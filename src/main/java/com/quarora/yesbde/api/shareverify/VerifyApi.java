/*
 * Retrofit POST that sends a VerifyData as the request body and returns a VerifyResp.
 */
package com.quarora.yesbde.api.shareverify;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyApi {

    @POST("yesbdeVerifyTransfer/")
    Call<VerifyResp> postVerify(@Body VerifyData data);
}
