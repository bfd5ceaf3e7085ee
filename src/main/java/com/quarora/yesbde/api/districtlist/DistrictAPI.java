/*
 * Declares two Retrofit GET requests that both put a numeric state id into the path and return a
 * list of DistrictList. They differ only in the endpoint they hit, so callers choose a method by
 * the path they need.
 */
package com.quarora.yesbde.api.districtlist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DistrictAPI {

    /**
     * For example, getDistricts(5) requests yesbdeGetDistricts/5, which has no trailing slash.
     */
    @GET("yesbdeGetDistricts/{stateId}")
    Call<List<DistrictList>> getDistricts(@Path("stateId") int stateId);

    /**
     * This method has the same response type as getDistricts, so the code that handles one list
     * can handle the other; only the path prefix changes.
     */
    @GET("todayListGetDistricts/{stateId}")
    Call<List<DistrictList>> getDistrictsFilter(@Path("stateId") int stateId);
}
