/*
 * Declares a Retrofit GET to yesbdeHelp that yields a list of HelpResponce items.
 */
package com.quarora.yesbde.api.help;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HelpAPI {
    @GET("yesbdeHelp")
    Call<List<HelpResponce>> getHelp();
}
