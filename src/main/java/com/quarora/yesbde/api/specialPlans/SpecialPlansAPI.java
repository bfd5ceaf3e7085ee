/*
 * Retrofit interface that fetches the special plans for one user by placing userId in the
 * getSpecialPlan path and decoding a SpecialPlansList.
 */
package com.quarora.yesbde.api.specialPlans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpecialPlansAPI {

    @GET("getSpecialPlan/{userId}")
    Call<SpecialPlansList> getAllPlans(@Path("userId") int userId);
}
