/*
 * Gson fills status, message, userId and registerId from a JSON reply by key; strings stay null
 * when absent.
 */
package com.quarora.yesbde.api.verifymobile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class verifyMobileList {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, null when the key is missing; registerId stays a String.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("registerId")
    @Expose
    private String registerId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getRegisterId() {
        return registerId;
    }
}
