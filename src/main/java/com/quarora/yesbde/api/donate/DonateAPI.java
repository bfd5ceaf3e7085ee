/*
 * Declares one Retrofit POST that sends a DonateData body and parses the reply into
 * DonateResponce.
 */
package com.quarora.yesbde.api.donate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DonateAPI {
    @POST("yesbdeDonate")
    Call<DonateResponce> postDonate(@Body DonateData data);
}
