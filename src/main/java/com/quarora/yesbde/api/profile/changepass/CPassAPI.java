/*
 * Retrofit POST sending a CPassData body and returning a CPassResp.
 */
package com.quarora.yesbde.api.profile.changepass;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPassAPI {
    @POST("yesbdeChangePassword")
    Call<CPassResp> postPass(@Body CPassData data);
}
