/*
 * Parameterless Retrofit GET that returns a single SampleExpList.
 */
package com.quarora.yesbde.api.sampleExp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SampleCodeAPI {

    @GET("yesbdeSampleExpressions")
    Call<SampleExpList> getSmapleDetails();
}
