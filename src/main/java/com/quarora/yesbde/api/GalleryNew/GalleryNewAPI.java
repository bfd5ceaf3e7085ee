/*
 * Declares a Retrofit GET of yesbdeGalleryItems/{userId}/ that keeps the trailing slash, so 7
 * becomes yesbdeGalleryItems/7/. It expects a JSON array in the response.
 */
package com.quarora.yesbde.api.GalleryNew;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GalleryNewAPI {
    @GET("yesbdeGalleryItems/{userId}/")
    Call<List<GalleryNewList>> getInbox(@Path("userId") int userId);
}
