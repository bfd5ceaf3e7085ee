/*
 * Declares a Retrofit GET that fetches gallery data for one numeric user id.
 */
package com.quarora.yesbde.api.GalleryTab;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GalleryTabAPI
{
    @GET("yesbdeGalleryItems/{userId}/")
    Call<GallryTabDetails> getGalleryItems(@Path("userId") int userId);
}
