/*
 * Retrofit endpoint for GET yesbdeTop/{userId}, with the int inserted as the path segment.
 */
package com.quarora.yesbde.api.topusers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TopListAPI {
    @GET("yesbdeTop/{userId}")
    Call<TopMainList> getTopList(@Path("userId") int userId);
}
