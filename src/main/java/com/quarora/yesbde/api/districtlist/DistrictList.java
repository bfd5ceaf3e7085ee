/*
 * Pairs a district id with its name from JSON.
 */
package com.quarora.yesbde.api.districtlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictList {
    /**
     * Kept as a string here, whereas ProfileList holds districtId as an Integer.
     */
    @SerializedName("districtId")
    @Expose
    private String districtId;
    @SerializedName("districtName")
    @Expose
    private String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
