/*
 * Retrofit POST of an UpgradeOtherData JSON body to verifyUserForUpgrade/, trailing slash
 * included.
 */
package com.quarora.yesbde.api.upgradeOtherVerify;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpgradeOtherApi {
    @POST("verifyUserForUpgrade/")
    Call<UpgradeOtherResp> postVerify(@Body UpgradeOtherData upgradeOtherData);
}
