/*
 * Carries a date and time split into six JSON string fields, hour, minute, second, day, month and
 * year, each filled by Gson and null if its key is absent. No range checks or padding happen here,
 * so turning the parts into a date or time object is left to the caller.
 */
package com.quarora.yesbde.api.altoopatime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GATDateTime {
    @SerializedName("hr")
    @Expose
    private String hr;
    @SerializedName("min")
    @Expose
    private String min;
    @SerializedName("sec")
    @Expose
    private String sec;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("year")
    @Expose
    private String year;

    public String getHr() {
        return hr;
    }

    public String getMin() {
        return min;
    }

    public String getSec() {
        return sec;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
