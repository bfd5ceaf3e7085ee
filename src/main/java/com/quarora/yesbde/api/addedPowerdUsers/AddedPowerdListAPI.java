/*
 * Retrofit GET of splYooActivatedUserList that uses an int user id as the path segment and returns
 * an AddedPowerdMainList.
 */
package com.quarora.yesbde.api.addedPowerdUsers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AddedPowerdListAPI {
    @GET("splYooActivatedUserList/{userId}")
    Call<AddedPowerdMainList> getTopList(@Path("userId") int userId);
}
