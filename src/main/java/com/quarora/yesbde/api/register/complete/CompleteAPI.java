/*
 * Retrofit POST that sends a CompleteData through the configured converter as the request body and
 * returns a CompleteResponce.
 */
package com.quarora.yesbde.api.register.complete;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompleteAPI {

    @POST("yesbdeRegister")
    Call<CompleteResponce> postData(@Body CompleteData data);
}
