/*
 * Declares a Retrofit GET that puts the userId into the path, so 42 gives yesbdeExpression/42/.
 */
package com.quarora.yesbde.api.myexpression.hget;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MyExpGetAPI {
    @GET("yesbdeExpression/{userId}/")
    public Call<MyExpGetResp> getExpressionDetails(@Path("userId") int path);
}
