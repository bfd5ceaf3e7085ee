/*
 * Declares a Retrofit GET for info image URLs, taking the user id as text.
 */
package com.quarora.yesbde.api.ImageGallery;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ImageGalleryAPI
{
    @GET("yesbdeInfoImageUrls/{userId}")
    Call<ImageGalleryList> getList(@Path("userId") String userId);
}
