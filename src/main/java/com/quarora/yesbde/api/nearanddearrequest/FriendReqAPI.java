/*
 * Retrofit endpoint that POSTs a FriendReqData body and parses the reply into FriendReqResp.
 */
package com.quarora.yesbde.api.nearanddearrequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FriendReqAPI {
    @POST("yesbdeSubmitFriendRequest")
    Call<FriendReqResp> postReq(@Body FriendReqData data);
}
