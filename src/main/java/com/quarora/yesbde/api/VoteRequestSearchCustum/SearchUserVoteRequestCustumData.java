/*
 * Filter body for a vote-request search, holding country, state, district, city, page number, star
 * rating and user id, all as strings.
 */
package com.quarora.yesbde.api.VoteRequestSearchCustum;

public class SearchUserVoteRequestCustumData {

	String countryId, stateId,districtId,city,pageNo,starRating,userId;

public SearchUserVoteRequestCustumData(String countryId,
		String state,String district,String city,String pageNo,String starRating,String userId) {
		this.countryId = countryId;
		// The state and district arguments are stored under the field names stateId and
		// districtId.
		this.stateId = state;
		this.districtId = district;
		this.city = city;
		this.pageNo = pageNo;
		this.starRating = starRating;
		this.userId = userId;
		
	}
}
