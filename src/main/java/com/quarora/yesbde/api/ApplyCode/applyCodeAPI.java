package com.quarora.yesbde.api.ApplyCode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface applyCodeAPI {
    /**
     * Both arguments share the key, giving param=code&param=couponCode in parameter order. A null
     * argument is dropped, which changes the order.
     */
    @GET("yesbdeValidateCoupon")
    Call<applyCodeList> getValue(@Query("param") String code, @Query("param") String couponCode);
}
