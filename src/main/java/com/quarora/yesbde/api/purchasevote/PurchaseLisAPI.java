/*
 * Retrofit GET with the user id string in the path, returning a JSON array of PurchaseList items.
 */
package com.quarora.yesbde.api.purchasevote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PurchaseLisAPI {
    @GET("yesbdePurchasePlanInfo/{userId}")
    Call<List<PurchaseList>> getPurchase(@Path("userId")String userId);

}
