/*
 * Retrofit endpoint that POSTs filter criteria as NearAndDearSearchCustumData and parses the JSON
 * array of matching users.
 */
package com.quarora.yesbde.api.nearanddearsearchcustum;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NearAndDearSearchCustumAPI {
    @POST("yesbdefNfFilterSearch")
    Call<List<NearAndDearSearchCustumList>> getUserList(@Body NearAndDearSearchCustumData data);
}
