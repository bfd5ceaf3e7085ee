/*
 * Holds the status, message and redirectTo strings of a JSON reply read by Gson; each is null if
 * its key is missing.
 */
package com.quarora.yesbde.api.afterpayuupgrade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AfterPaymentUpgradeResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Plain string from the server, not validated or resolved here; the caller decides where it
     * leads.
     */
    @SerializedName("redirectTo")
    @Expose
    private String redirectTo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectTo() {
        return redirectTo;
    }
}
