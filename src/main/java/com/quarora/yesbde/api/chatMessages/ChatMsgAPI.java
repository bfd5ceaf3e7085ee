/*
 * Declares one Retrofit GET request that returns a JSON list of ChatMsgResp items for the id put
 * into the path.
 */
package com.quarora.yesbde.api.chatMessages;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChatMsgAPI {
    /**
     * Whatever string is passed as apikey fills the {userId} segment, URL-encoded by Retrofit.
     */
    @GET("yesbdeSingleChatHistory/{userId}/")
    Call<List<ChatMsgResp>> getFriends(@Path("userId") String apikey);
}
