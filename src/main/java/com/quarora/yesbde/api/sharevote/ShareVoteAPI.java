/*
 * Retrofit interface that POSTs a ShareVoteData body to yesbdeShareVotes and yields a
 * ShareVoteResp call.
 */
package com.quarora.yesbde.api.sharevote;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareVoteAPI {

    @POST("yesbdeShareVotes")
    Call<ShareVoteResp> postShare(@Body ShareVoteData data);
}
