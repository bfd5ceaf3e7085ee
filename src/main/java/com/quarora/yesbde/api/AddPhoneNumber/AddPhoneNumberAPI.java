/*
 * Declares a Retrofit POST to yesbdeAddPhoneNo/ that sends an AddPhoneNumberData body and yields a
 * Call for AddPhoneNumberResp.
 */
package com.quarora.yesbde.api.AddPhoneNumber;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddPhoneNumberAPI {
    @POST("yesbdeAddPhoneNo/")
    Call<AddPhoneNumberResp> AddDelivery(@Body AddPhoneNumberData pass);
}
