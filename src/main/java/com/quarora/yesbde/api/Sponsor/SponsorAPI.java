/*
 * Retrofit POST of a SponsorData body to sponserInterest/ that returns a SponsorResp call.
 */
package com.quarora.yesbde.api.Sponsor;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SponsorAPI {

    @POST("sponserInterest/")
    Call<SponsorResp> SPONSOR_RESP_CALL(@Body SponsorData data);

}
