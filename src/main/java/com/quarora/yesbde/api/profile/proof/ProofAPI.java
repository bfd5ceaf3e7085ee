/*
 * Multipart proof upload with four named text parts plus the file. The file part's name string
 * also injects a filename of pp.png into its Content-Disposition header, so every upload carries
 * that fixed filename.
 */
package com.quarora.yesbde.api.profile.proof;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ProofAPI {
    @Multipart
    @Headers("Accept: application/json")
    @POST("rest-proof-upload/")
    Call<ProofResp> uploadFileWithPartMap(
            @Part("userId") RequestBody userId,
            @Part("proofDocId") RequestBody proofDocId,
            @Part("proofFilename") RequestBody proofFilename,
            @Part("docType") RequestBody docType,
            @Part("file\"; filename=\"pp.png\" ") RequestBody file
    );
}
