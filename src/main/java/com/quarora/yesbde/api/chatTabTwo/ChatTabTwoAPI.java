/*
 * Declares one Retrofit GET request that takes a numeric id in the path and returns a list of
 * ChatTabTwoResp.
 */
package com.quarora.yesbde.api.chatTabTwo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChatTabTwoAPI {
    @GET("yesbdeChatHistoryList/{userId}/")
    Call<List<ChatTabTwoResp>> getFriends(@Path("userId") int apikey);
}
