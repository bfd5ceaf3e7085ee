/*
 * Declares a Retrofit POST to yesbdeRemoveAlert/ that sends a DelData as its body.
 */
package com.quarora.yesbde.api.myinbox.delete;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DelAPI {
    @POST("yesbdeRemoveAlert/")
    Call<DelResp> postMsgDel(@Body DelData data);
}
