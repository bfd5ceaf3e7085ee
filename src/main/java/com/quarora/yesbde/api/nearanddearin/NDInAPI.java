/*
 * Declares a Retrofit GET of yesbdeIncomingRequest/{userId}/ that returns a list of NDInResp.
 */
package com.quarora.yesbde.api.nearanddearin;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NDInAPI {
    @GET("yesbdeIncomingRequest/{userId}/")
    Call<List<NDInResp>> getFriendREq(@Path("userId") int pathnumber);

}
