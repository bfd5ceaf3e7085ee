/*
 * Declares one Retrofit GET request that takes a numeric id in the path and returns a list of
 * ChatTabOneResp.
 */
package com.quarora.yesbde.api.chatTabOne;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChatTabOneAPI {
    /**
     * The int is written in decimal, so getFriends(12) requests yesbdeLiveChatList/12/.
     */
    @GET("yesbdeLiveChatList/{userId}/")
    Call<List<ChatTabOneResp>> getFriends(@Path("userId") int apikey);
}
