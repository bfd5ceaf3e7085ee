/*
 * Request body holding one id, which Gson serializes as prizeDetailsId.
 */
package com.quarora.yesbde.api.prizedetails;

public class PDetailsData {
    int prizeDetailsId;

    public PDetailsData(int text) {
        this.prizeDetailsId = text;

    }

}
