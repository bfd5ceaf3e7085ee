/*
 * Retrofit GET that puts the user id into yesbdeUpdateUserRegularityShown/{userId} and returns a
 * RegularityResponseList call.
 */
package com.quarora.yesbde.api.RegularityResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RegularityResponseAPI {
    @GET("yesbdeUpdateUserRegularityShown/{userId}")
    Call<RegularityResponseList> getRegularityStatus(@Path("userId") String userId);
}
