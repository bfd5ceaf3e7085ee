/*
 * Retrofit POST that sends a PaymentFirstData body as JSON and expects a PaymentFirstResp back.
 */
package com.quarora.yesbde.api.paymentFirst;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentFirstAPI {

   @POST("yesbdePaymentRequest/")
    Call <PaymentFirstResp>   PAYU_RESP_CALL(@Body PaymentFirstData data);
}
