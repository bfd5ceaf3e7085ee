/*
 * Retrofit GET that places the given phone value in the URL path and returns a Phone result.
 */
package com.quarora.yesbde.api.register;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PhoneAPI {
    @GET(" yesbdeCheckMobileExist/{phone}/")
    Call<Phone> getPhoneStatus( @Path("phone") String phone);

}
