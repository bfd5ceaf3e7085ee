/*
 * Declares one parameterless Retrofit GET to the relative path json/, parsed into an IpResp.
 */
package com.quarora.yesbde.api.externalIP;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IpAPI {
    @GET("json/")
    Call<IpResp> getFriends();
}
