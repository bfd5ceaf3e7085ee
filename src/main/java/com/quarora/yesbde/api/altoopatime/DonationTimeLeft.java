/*
 * Holds hours, minutes and seconds of a remaining time as three strings from JSON.
 */
package com.quarora.yesbde.api.altoopatime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonationTimeLeft {
    /**
     * Strings, not numbers: arithmetic needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    @SerializedName("hr")
    @Expose
    private String hr;
    @SerializedName("min")
    @Expose
    private String min;
    @SerializedName("sec")
    @Expose
    private String sec;

    public String getHr() {
        return hr;
    }

    public String getMin() {
        return min;
    }

    public String getSec() {
        return sec;
    }
}
