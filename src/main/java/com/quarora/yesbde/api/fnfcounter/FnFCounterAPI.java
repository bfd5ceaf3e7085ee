/*
 * Declares one Retrofit GET that takes a numeric user id in the path and returns a list of
 * FnFCounterList.
 */
package com.quarora.yesbde.api.fnfcounter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FnFCounterAPI {

    @GET("yesbdeFnfCounter/{userId}")
    Call<List<FnFCounterList>> getCounters(@Path("userId") int userId);
}
