/*
 * Declares a Retrofit POST to yesbdeCancelRequest with a CancelData body.
 */
package com.quarora.yesbde.api.nearanddearcancel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CancelAPI {
    @POST("yesbdeCancelRequest")
    Call<CancelResp> postCancel(@Body CancelData data);
}
