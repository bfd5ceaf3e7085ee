/*
 * Retrofit GET that puts the search text into the URL path and parses the returned JSON array into
 * SearchNearDearList entries.
 */
package com.quarora.yesbde.api.neardearsearch;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SerachNearAPI {

    @GET("yesbdeSearchNearDear/{searchString}")
    Call<List<SearchNearDearList>> getNearDearList(@Path("searchString") String searchString);


}
