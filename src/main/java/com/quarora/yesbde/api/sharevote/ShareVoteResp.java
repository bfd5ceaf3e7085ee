/*
 * Gson fills status, message and accumulatedVotes from a JSON reply by key.
 */
package com.quarora.yesbde.api.sharevote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareVoteResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer: a missing key gives null, and unboxing that null throws a
     * NullPointerException.
     */
    @SerializedName("accumulatedVotes")
    @Expose
    private Integer accumulatedVotes;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getAccumulatedVotes() {
        return accumulatedVotes;
    }
}
