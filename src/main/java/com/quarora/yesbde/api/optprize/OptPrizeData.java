/*
 * Request body for prize participation. Gson serializes the fields by name, so regId goes out as
 * userId.
 */
package com.quarora.yesbde.api.optprize;

public class OptPrizeData {
    int userId;
    int prizeId ;
    String sponsorType;

    public OptPrizeData(int regId, int prizeId, String sponsorType) {
        this.userId = regId;
        this.prizeId = prizeId;
        this.sponsorType = sponsorType;
    }

}
