/*
 * Retrofit GET of yesbdeUserProfile/{userID} that puts the given user id into the path and returns
 * a ProfileList call.
 */
package com.quarora.yesbde.api.ProfileDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProfileCodeAPI {
	
	@GET("yesbdeUserProfile/{userID}")
	Call<ProfileList> getUpdateStatus(@Path("userID") String userId);
	
}
