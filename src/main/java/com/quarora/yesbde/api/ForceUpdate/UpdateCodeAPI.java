/*
 * Declares a Retrofit GET of yesbdeAppVersion with no parameters, returning a Call for a single
 * UpdateList object.
 */
package com.quarora.yesbde.api.ForceUpdate;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdateCodeAPI {
    @GET("yesbdeAppVersion")
    Call<UpdateList> getUpdateStatus();
}
