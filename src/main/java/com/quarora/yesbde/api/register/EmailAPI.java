/*
 * Retrofit GET that puts the given email into the URL path and returns an Email result.
 */
package com.quarora.yesbde.api.register;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EmailAPI {

    @GET("yesbdeCheckValidEmail/{email}/")
    Call<Email> getEmailStatus( @Path("email") String email);
}
