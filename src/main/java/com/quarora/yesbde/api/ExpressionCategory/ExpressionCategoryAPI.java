/*
 * Declares a Retrofit GET of yesbdeExpCategoryList with no parameters, expecting a top-level JSON
 * array of ExpressionCategoryList items.
 */
package com.quarora.yesbde.api.ExpressionCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExpressionCategoryAPI {
    @GET("yesbdeExpCategoryList")
    Call<List<ExpressionCategoryList>> getCategory();
}
