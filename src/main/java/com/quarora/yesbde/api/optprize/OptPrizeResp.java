/*
 * Holds status and message strings plus a remaining count from a JSON reply.
 */
package com.quarora.yesbde.api.optprize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptPrizeResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, so a missing key gives null rather than 0; unboxing it throws
     * NullPointerException.
     */
    @SerializedName("remainingCount")
    @Expose
    private Integer remainingCount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getRemainingCount() {
        return remainingCount;
    }
}
