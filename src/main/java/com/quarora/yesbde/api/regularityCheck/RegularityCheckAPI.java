/*
 * Retrofit GET that puts an integer user id into the path and returns a list of RegularityCheck
 * records.
 */
package com.quarora.yesbde.api.regularityCheck;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RegularityCheckAPI {

    @GET("yesbdeCheckUserRegularity/{userId}/")
    Call<List<RegularityCheck>> getRegularityUser(@Path("userId") int userId);
}
