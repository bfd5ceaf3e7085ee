/*
 * Retrofit GET with no parameters that returns a PurchasedFromList.
 */
package com.quarora.yesbde.api.purchasedfrom;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PurchasedFromAPI {
    @GET("onlineShopingSiteNames")
    Call<PurchasedFromList> getList();
}
