/*
 * Retrofit GET that puts the user id in the path and returns a SendRequestList.
 */
package com.quarora.yesbde.api.sendvoterequest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface sendRequestAPI {
    @GET("yesbdeSendRequestVotes/{userId}/")
    Call<SendRequestList> getRequestList(@Path("userId") String userId);

}
