/*
 * Retrofit endpoint that POSTs an UnLinkData body to the request-reply path and parses the reply
 * into UnlinkResp.
 */
package com.quarora.yesbde.api.nearanddearunlink;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnlinkAPI {
    @POST("yesbdeFriendRequestReply/")
    Call<UnlinkResp> postUnlink(@Body UnLinkData data);
}
