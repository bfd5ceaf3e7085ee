/*
 * Retrofit POST sending an EditData body and returning an EditResp.
 */
package com.quarora.yesbde.api.profile.edit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EditAPI {
    @POST("yesbdeEditProfile/")
    Call<EditResp> postEdit(@Body EditData data);
}
