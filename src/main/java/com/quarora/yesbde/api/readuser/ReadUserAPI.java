/*
 * Retrofit POST to yesbdeReadView sending a ReadUserData body and returning a ReadUserResponse.
 */
package com.quarora.yesbde.api.readuser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReadUserAPI {
    @POST("yesbdeReadView")
    Call<ReadUserResponse> postDetails(@Body ReadUserData data);
}
