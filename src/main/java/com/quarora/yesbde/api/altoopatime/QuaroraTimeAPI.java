/*
 * Declares a Retrofit GET to yesbdeGatTime that yields a QuaroraTimeAll body.
 */
package com.quarora.yesbde.api.altoopatime;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QuaroraTimeAPI {
    @GET("yesbdeGatTime")
    Call<QuaroraTimeAll> getAllTime();
}
