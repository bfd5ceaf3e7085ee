/*
 * Retrofit endpoint that GETs exchangeAutoRouting/{userId}, with the id placed in the path, and
 * returns an AutoRoutingList.
 */
package com.quarora.yesbde.api.autoRoutingList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AutoRoutingListAPI {

    @GET("exchangeAutoRouting/{userId}")
    Call<AutoRoutingList> getToday(@Path("userId") int id);
}
