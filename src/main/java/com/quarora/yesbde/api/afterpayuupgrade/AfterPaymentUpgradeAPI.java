/*
 * Retrofit POST of AfterPaymentUpgradeData to yesbdePaymentResponse/ that returns an
 * AfterPaymentUpgradeResp call.
 */
package com.quarora.yesbde.api.afterpayuupgrade;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AfterPaymentUpgradeAPI {

	@POST("yesbdePaymentResponse/")
	Call<AfterPaymentUpgradeResp> PAYTM_RESP_CALL(@Body AfterPaymentUpgradeData data);

}
