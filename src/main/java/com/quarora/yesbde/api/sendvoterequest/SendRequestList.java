/*
 * Gson fills status, message and reqVoteCount from a JSON reply by key.
 */
package com.quarora.yesbde.api.sendvoterequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRequestList {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, so an absent or null count reads as null rather than 0; unboxing it then
     * throws.
     */
    @SerializedName("reqVoteCount")
    @Expose
    private Integer reqVoteCount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getReqVoteCount() {
        return reqVoteCount;
    }
}
