/*
 * Multipart proof upload in which each key of the PartMap becomes a part name and the file goes in
 * a part named proof.
 */
package com.quarora.yesbde.api.profile.proof;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ProofAPiNew {

    @Multipart
    @POST("rest-proof-upload")
    Call<ProofResp> uploadFileWithPartMap(
            @PartMap() Map<String, RequestBody> partMap,
            @Part("proof") RequestBody file);
}
