/*
 * Declares a Retrofit GET of exchangeFnfBirthday/{userId}; the int ID is written in decimal, so 42
 * gives exchangeFnfBirthday/42.
 */
package com.quarora.yesbde.api.FnFBirthdays;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FnFBirthdayListAPI {
    @GET("exchangeFnfBirthday/{userId}")
    Call<FnFBirthdayList> getToday(@Path("userId") int userId);
}
