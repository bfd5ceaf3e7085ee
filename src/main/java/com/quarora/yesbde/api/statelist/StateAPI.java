/*
 * Retrofit interface with two GET calls that each take a country id in the path and decode a JSON
 * array into a list of StatesList.
 */
package com.quarora.yesbde.api.statelist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StateAPI {

    @GET("todayListGetStates/{countryId}")
    Call<List<StatesList>> getStates(@Path("countryId") int countryId);
    /**
     * Same parameter and result type as getStates; only the endpoint path differs.
     */
    @GET("yesbdeGetStates/{countryId}")
    Call<List<StatesList>> getStatesFilter(@Path("countryId") int countryId);

}
