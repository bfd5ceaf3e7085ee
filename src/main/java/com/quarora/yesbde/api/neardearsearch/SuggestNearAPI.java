/*
 * Same request shape as SerachNearAPI but on a different path, and parsed into the same
 * SearchNearDearList model.
 */
package com.quarora.yesbde.api.neardearsearch;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SuggestNearAPI {

    @GET("yesbdeFriendOfFriend/{searchString}")
    Call<List<SearchNearDearList>> getNearDearList(@Path("searchString") String searchString);


}
