/*
 * Retrofit GET that fetches a user's multi-login status, with userID inserted into the URL path.
 */
package com.quarora.yesbde.api.newlogin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NewLoginAPI {

    @GET("yesbdeMultiLogin/{userID}")
    Call<NewLoginList> getNewLoginStatus(@Path("userID") String userID);

}
