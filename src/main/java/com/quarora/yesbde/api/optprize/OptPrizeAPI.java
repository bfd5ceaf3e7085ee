/*
 * Retrofit POST that sends an OptPrizeData body as JSON and expects an OptPrizeResp back.
 */
package com.quarora.yesbde.api.optprize;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OptPrizeAPI {

    @POST("yesbdeParticipatePrize")
    Call <OptPrizeResp>   postPart(@Body OptPrizeData data);
}
