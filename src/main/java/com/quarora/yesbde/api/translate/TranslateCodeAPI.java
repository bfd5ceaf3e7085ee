/*
 * Retrofit GET that sends the message as one URL-encoded path segment, so any slashes in it are
 * escaped.
 */
package com.quarora.yesbde.api.translate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TranslateCodeAPI {
    @GET("yesbdeTranslateMsg/{message}")
    Call<TranslateList> getTranslateStatus(@Path("message") String message);
}
