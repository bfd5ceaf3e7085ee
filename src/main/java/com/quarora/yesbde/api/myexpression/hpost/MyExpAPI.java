/*
 * Declares a Retrofit POST to yesbdeSubmitBde that turns its MyExpData argument into the request
 * body.
 */
package com.quarora.yesbde.api.myexpression.hpost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyExpAPI {
    @POST("yesbdeSubmitBde")
    Call<MyExpResponse> postExpression(@Body MyExpData data);

}
