/*
 * Retrofit POST that sends a PDetailsData body and expects a PDetailsResp back.
 */
package com.quarora.yesbde.api.prizedetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PDetailsAPI {
    @POST(" yesbdePrizeReadView/")
    Call<PDetailsResp> postData(@Body PDetailsData pDetailsData);
}
