/*
 * Retrofit GET that places the int user id in the path and returns a PrizeList.
 */
package com.quarora.yesbde.api.prizes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PrizeAPI {
    @GET("yesbdePrizesList/{userId}")
    Call<PrizeList> getAllPrizes(@Path("userId") int userId);
}
