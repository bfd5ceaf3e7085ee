/*
 * Declares a Retrofit GET call that returns one WinnerList for the given path value.
 */
package com.quarora.yesbde.api.winners;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WinnersAPI {


    @GET(" yesbdeWinsList/{value}")
    Call<WinnerList> getAllWinners(@Path("value") String value);

}
