/*
 * Retrofit GET that places the given code in the URL path and returns an InvitationList.
 */
package com.quarora.yesbde.api.register;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InvitationCodeAPI {

    @GET("yesbdeReferals/{inCode}")
    Call<InvitationList> getInvitationStatus( @Path("inCode") String inCode);
}
