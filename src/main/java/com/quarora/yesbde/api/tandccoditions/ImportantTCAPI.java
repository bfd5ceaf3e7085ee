/*
 * Retrofit interface that fetches the important terms and conditions as an ImportantTCList.
 */
package com.quarora.yesbde.api.tandccoditions;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ImportantTCAPI {

    @GET("importantTermsConditions")
    Call<ImportantTCList> getList();
}
