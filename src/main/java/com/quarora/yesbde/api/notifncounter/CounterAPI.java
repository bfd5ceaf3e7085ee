/*
 * Retrofit GET that returns a list of CounterList records for one user, with userId inserted into
 * the URL path.
 */
package com.quarora.yesbde.api.notifncounter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CounterAPI {
    @GET("yesbdeNotificationCounter/{userId}")
    Call <List<CounterList>> getCounters(@Path("userId") int userId);
}
