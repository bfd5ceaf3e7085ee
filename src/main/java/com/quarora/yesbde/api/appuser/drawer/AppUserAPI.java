/*
 * Declares the Retrofit GET for yesbdeProfile/{userId}/, inserting the int id into the path.
 */
package com.quarora.yesbde.api.appuser.drawer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AppUserAPI {
    @GET("yesbdeProfile/{userId}/")
    Call<AppUser> getAppUser(@Path("userId") int id);
}
