/*
 * Declares a Retrofit GET to yesbdeInvitation/{userId}, substituting the String id into the path.
 */
package com.quarora.yesbde.api.appuser.invitefriends;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InviteAPI {

    @GET("yesbdeInvitation/{userId}")
    Call<InviteResponse> getMessage(@Path("userId") String userId);
}
