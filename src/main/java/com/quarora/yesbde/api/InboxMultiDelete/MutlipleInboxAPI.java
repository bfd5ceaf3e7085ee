/*
 * Retrofit endpoint that POSTs a MutlipleInboxData body to multipleAlertDelete and returns a
 * MutlipleInboxResponce call.
 */
package com.quarora.yesbde.api.InboxMultiDelete;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MutlipleInboxAPI {


	@POST("multipleAlertDelete")
	Call<MutlipleInboxResponce> postData(@Body MutlipleInboxData mutlipleInboxData);
}
