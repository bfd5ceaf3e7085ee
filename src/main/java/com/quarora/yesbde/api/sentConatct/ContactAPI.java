/*
 * Retrofit POST that sends a ContactData as the request body and returns a ContactResponce.
 */
package com.quarora.yesbde.api.sentConatct;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactAPI {

    @POST("ndSuggestionToContacts")
    Call<ContactResponce> postData(@Body ContactData data);
}
