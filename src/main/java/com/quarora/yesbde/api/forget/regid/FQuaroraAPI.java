/*
 * Declares one Retrofit POST that sends an FQuaroraData body and parses the reply as
 * FQuaroraResponce.
 */
package com.quarora.yesbde.api.forget.regid;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FQuaroraAPI {
    @POST("yesbdeForgotRegId")
    Call<FQuaroraResponce> postData(@Body FQuaroraData fdata);
}
