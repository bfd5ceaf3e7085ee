/*
 * Declares a Retrofit GET that puts the user ID into the yesbdeClaimDailyWallet path; Retrofit
 * URL-encodes the value and rejects null.
 */
package com.quarora.yesbde.api.DailyClaim;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClaimAPI {
    @GET("yesbdeClaimDailyWallet/{userID}")
    Call<ClaimResponse> getClaim(@Path("userID") String userID);
}
