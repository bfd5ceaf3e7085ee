/*
 * Request body for DonateAPI that carries three whole numbers, fixed once by the constructor.
 */
package com.quarora.yesbde.api.donate;

public class DonateData {

     int userId,expressionId,count;
    /**
     * All three arguments are int, so a call with them in the wrong order still compiles; for
     * example, (7, 3, 2) sends userId 7, expressionId 3 and count 2.
     */
    public DonateData(int userId, int expressionId,int count) {
        this.userId = userId;
        this.expressionId = expressionId;
        this.count = count;
    }
}
