/*
 * Gson fills status, message and userId from a JSON reply by key.
 */
package com.quarora.yesbde.api.verifyOTPFromResetPass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class verifyMobileListResetPass {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * userId is a String here, while the matching field in verifyMobileList is an Integer.
     */
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
