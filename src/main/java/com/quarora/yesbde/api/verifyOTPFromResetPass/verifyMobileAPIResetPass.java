package com.quarora.yesbde.api.verifyOTPFromResetPass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface verifyMobileAPIResetPass {
    // Both values are sent under the same "param" query key
    @GET("verifyPasswordOtp")
    Call<verifyMobileListResetPass> getVerify(@Query("param") String firstParam, @Query("param") String secondParam);
}
