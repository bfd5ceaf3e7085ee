/*
 * Retrofit interface that fetches the today list for one user, with userId in the yesbdeToday
 * path, decoded as TodayList.
 */
package com.quarora.yesbde.api.todaytab;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TodayListAPI {

    @GET("yesbdeToday/{userId}")
    Call<TodayList> getToday(@Path("userId") int userId);

}
