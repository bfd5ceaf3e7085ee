/*
 * Retrofit POST that sends a SentChatData body to yesbdeSendChatMessage/ and returns a
 * SentChatResp call.
 */
package com.quarora.yesbde.api.SendChatMsg;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SentChatAPI {
	
	@POST("yesbdeSendChatMessage/")
	Call<SentChatResp> AddDelivery(@Body SentChatData movies);
}
