/*
 * Retrofit POST of a VoteData JSON body to yesbdeVote, returning a VoteResponse.
 */
package com.quarora.yesbde.api.vote;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VoteAPI {
    @POST("yesbdeVote")
    Call<VoteResponse> postVote(@Body VoteData voteData);
}
