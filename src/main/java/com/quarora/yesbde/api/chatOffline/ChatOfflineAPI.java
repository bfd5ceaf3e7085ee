/*
 * Declares one Retrofit GET request, keyed by an id in the path, that returns a single
 * ChatOfflineResp rather than a list.
 */
package com.quarora.yesbde.api.chatOffline;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChatOfflineAPI {
    @GET("yesbdeSetSenderChatOffline/{userId}/")
    Call<ChatOfflineResp> getFriends(@Path("userId") String apikey);
}
