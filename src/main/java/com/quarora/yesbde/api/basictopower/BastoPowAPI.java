/*
 * Retrofit endpoint that POSTs a BastoPowData body to the relative path yesbdeBasicToPower/ and
 * returns a BastoPowResp.
 */
package com.quarora.yesbde.api.basictopower;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BastoPowAPI {
    @POST("yesbdeBasicToPower/")
    Call<BastoPowResp> postbop(@Body BastoPowData bastoPowData);
}
