/*
 * Retrofit POST that sends the search filters to yesbdeReqVoteFilterSearch and parses the response
 * as a list of SearchVoteUserCustumList entries.
 */
package com.quarora.yesbde.api.VoteRequestSearchCustum;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchUserVoteRequestCustumAPI {

	@POST("yesbdeReqVoteFilterSearch")
	Call<List<SearchVoteUserCustumList>> getUserList(@Body SearchUserVoteRequestCustumData data);
}
