/*
 * Retrofit interface with two parameterless GET calls; each returns its JSON array as a list of
 * CountryList records.
 */
package com.quarora.yesbde.api.register;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CountryAPI {

    @GET("yesbdeGetCountries")
    Call<List<CountryList>> getCountries();

    @GET("todayListGetCountries")
    Call<List<CountryList>> getCountriesFilter();

}
