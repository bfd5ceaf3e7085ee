/*
 * Declares one Retrofit GET that returns a single expViewList for the id in the path.
 */
package com.quarora.yesbde.api.expressionviewdetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface expViewAPI {

    @GET("yesbdeOrgExpressionView/{userId}/")
    Call<expViewList> getViewStatus(@Path("userId") String userId);
}
