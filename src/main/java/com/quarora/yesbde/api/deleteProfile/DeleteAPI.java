/*
 * Declares one Retrofit POST that sends a DeleteProfileData object as the request body and reads a
 * DeleteProfileList back.
 */
package com.quarora.yesbde.api.deleteProfile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteAPI {

    @POST("yesbdeDeleteProfile")
    Call<DeleteProfileList> post(@Body DeleteProfileData data);
}
