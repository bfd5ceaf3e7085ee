/*
 * Declares a Retrofit GET of yesbdeUserFriends/{userId}/, where 7 becomes yesbdeUserFriends/7/,
 * yielding a list of NDFriendsResp.
 */
package com.quarora.yesbde.api.nearanddearfriend;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NDFriendsAPI {
    @GET("yesbdeUserFriends/{userId}/")
    Call<List<NDFriendsResp>> getFriends(@Path("userId") int pathnumber);

}
