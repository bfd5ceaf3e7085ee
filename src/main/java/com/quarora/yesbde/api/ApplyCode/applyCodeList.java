/*
 * Maps a JSON reply with status and message strings plus a numeric coupon value.
 */
package com.quarora.yesbde.api.ApplyCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class applyCodeList {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive long, so a missing key reads as 0, not null, and a fractional JSON number fails to
     * parse.
     */
    @SerializedName("couponValue")
    @Expose
    private long couponValue;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getCouponValue() {
        return couponValue;
    }
}
