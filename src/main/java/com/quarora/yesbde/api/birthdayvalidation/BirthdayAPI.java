/*
 * Declares one Retrofit GET request whose path ends with the caller's dob string, answered by a
 * BirthdayResponse.
 */
package com.quarora.yesbde.api.birthdayvalidation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BirthdayAPI {
    @GET("yesbdeDob/{dob}")
    Call<BirthdayResponse> getBirthday(@Path("dob") String DOB);
}
