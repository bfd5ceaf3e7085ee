/*
 * Retrofit endpoint that GETs a user's pending-request list, putting userId into the path.
 */
package com.quarora.yesbde.api.nearanddearout;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NDOutAPI {
    @GET("yesbdePendingRequest/{userId}/")
    Call<List<NDOutResp>> getFriends(@Path("userId") int userId);
}
