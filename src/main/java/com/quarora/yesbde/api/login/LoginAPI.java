/*
 * Declares a form-encoded Retrofit POST to yesbdeLogin that sends the username argument under the
 * form key registerId, along with password.
 */
package com.quarora.yesbde.api.login;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginAPI {
    @FormUrlEncoded
    @POST("yesbdeLogin")
    Call<Login> post(@Field("registerId") String username, @Field("password") String password);

}
