/*
 * Declares one Retrofit POST to yesbdePushNotification/ that sends a GcmData body and reads a
 * GcmResp.
 */
package com.quarora.yesbde.api.gcm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GcmAPI {
    @POST("yesbdePushNotification/")
    Call<GcmResp> postData(@Body GcmData data);
}
