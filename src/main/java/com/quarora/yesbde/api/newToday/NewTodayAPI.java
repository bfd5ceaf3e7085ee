/*
 * Retrofit form-encoded POST that sends a user id, a filter kind and a filter value, and parses
 * the reply into one NewTodayList.
 */
package com.quarora.yesbde.api.newToday;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewTodayAPI {

    @FormUrlEncoded
    @POST("yesbdeTodayFilter")
    Call<NewTodayList> post(@Field("userId") String user, @Field("filterBy") String filterBy, @Field("filterData") String filterData);

}
