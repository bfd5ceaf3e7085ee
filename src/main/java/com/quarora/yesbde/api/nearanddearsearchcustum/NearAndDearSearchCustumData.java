/*
 * Request body for NearAndDearSearchCustumAPI; every criterion, including page number and user id,
 * is sent as a string.
 */
package com.quarora.yesbde.api.nearanddearsearchcustum;

public class NearAndDearSearchCustumData {

    String countryId;
    String stateId;
    String districtId;
    String city;
    String pageNo;
    String starRating;
    String userId;

    /**
     * Gson skips null fields by default, so passing null for a filter leaves its key out of the
     * body.
     */
    public NearAndDearSearchCustumData(String countryId, String stateId, String districtId, String city, String pageNo, String starRating, String userId) {
        this.countryId = countryId;
        this.stateId = stateId;
        this.districtId = districtId;
        this.city = city;
        this.pageNo = pageNo;
        this.starRating = starRating;
        this.userId = userId;
    }

}
