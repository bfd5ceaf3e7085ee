/*
 * Retrofit GET of yesbdeAlerts/{userId}/ that returns a list of MyInboxList entries.
 */
package com.quarora.yesbde.api.myinbox;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MyInboxAPI {
    @GET("yesbdeAlerts/{userId}/")
    Call<List<MyInboxList>> getInbox(@Path("userId") int path);
}
