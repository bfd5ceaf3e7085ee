/*
 * Declares a Retrofit GET of deliveryAddressDetails/{userID}. The Java parameter userId fills the
 * template name userID, and that annotation string must match the placeholder exactly.
 */
package com.quarora.yesbde.api.DeliveryAddress;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeliveryAddressAPI {
    @GET("deliveryAddressDetails/{userID}")
    Call<DeliveryAddressList> getAddress(@Path("userID") String userId);
}
