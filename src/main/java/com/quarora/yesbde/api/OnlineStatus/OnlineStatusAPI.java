/*
 * Retrofit GET to yesbdeUpdateOnlineStatus, with the user id as a path segment followed by a
 * trailing slash.
 */
package com.quarora.yesbde.api.OnlineStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OnlineStatusAPI {

    @GET("yesbdeUpdateOnlineStatus/{userId}/")
    Call<OnlineStatusResp> getFriends(@Path("userId") String userId);
}
