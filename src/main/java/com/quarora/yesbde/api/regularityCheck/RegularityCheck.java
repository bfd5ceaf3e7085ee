/*
 * Gson fills four fields from a JSON reply by their keys; the two strings stay null when missing.
 */
package com.quarora.yesbde.api.regularityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegularityCheck {
    @SerializedName("alertStatus")
    @Expose
    private String alertStatus;
    /**
     * Both int fields default to 0 when their keys are absent, which cannot be told apart from a
     * real 0.
     */
    @SerializedName("missedCount")
    @Expose
    private int missedCount;
    @SerializedName("regularityAmount")
    @Expose
    private int regularityAmount;
    @SerializedName("regularityMsg")
    @Expose
    private String regularityMsg;

    public String getAlertStatus() {
        return alertStatus;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public int getRegularityAmount() {
        return regularityAmount;
    }

    public String getRegularityMsg() {
        return regularityMsg;
    }
}
