/*
 * Declares a Retrofit POST to addAddress/ that sends an AddDelivaryData as the body and returns a
 * Call for AddDeliveryResp.
 */
package com.quarora.yesbde.api.AddDeliveryAddress;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddDeliveryAPI {
    @POST("addAddress/")
    Call<AddDeliveryResp> AddDelivery(@Body AddDelivaryData pass);
}
