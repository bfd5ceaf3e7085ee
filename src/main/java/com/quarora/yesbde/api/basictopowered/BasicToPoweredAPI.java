/*
 * Retrofit endpoint that GETs getUpgradePlan/{userId}, with the id placed in the path, and returns
 * a BasicToPoweredList.
 */
package com.quarora.yesbde.api.basictopowered;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BasicToPoweredAPI {
    @GET("getUpgradePlan/{userId}")
    Call<BasicToPoweredList> getAllPlans(@Path("userId") int userId);
}
