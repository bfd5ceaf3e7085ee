/*
 * Retrofit POST of an AddPowerdUserData body to activateSplYooPlan/ that returns an
 * AddPowerdUserResp call.
 */
package com.quarora.yesbde.api.addPowerdUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddPowerdUserApi {

    @POST("activateSplYooPlan/")
    Call<AddPowerdUserResp> postVerify(@Body AddPowerdUserData shoppingData);

}
