/*
 * Response model that pairs two string values, usedBeneficiary and totalBeneficiary, with a list
 * of AddedPowerdList entries read from the userDetailList key.
 */
package com.quarora.yesbde.api.addedPowerdUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddedPowerdMainList {
    @SerializedName("usedBeneficiary")
    @Expose
    private String usedBeneficiary;

    @SerializedName("totalBeneficiary")
    @Expose
    private String totalBeneficiary;

    /**
     * The JSON key is userDetailList, while the field is named powerdList. The field starts as an
     * empty ArrayList, so it stays empty rather than null when the key is absent. An explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("userDetailList")
    @Expose
    private List<AddedPowerdList> powerdList = new ArrayList<>();

    public String getUsedBeneficiary() {
        return usedBeneficiary;
    }

    public void setUsedBeneficiary(String usedBeneficiary) {
        this.usedBeneficiary = usedBeneficiary;
    }

    public String getTotalBeneficiary() {
        return totalBeneficiary;
    }

    public void setTotalBeneficiary(String totalBeneficiary) {
        this.totalBeneficiary = totalBeneficiary;
    }

    /**
     * Returns the stored list itself, so changes made through this reference change this object's
     * contents.
     */
    public List<AddedPowerdList> getPowerdList() {
        return powerdList;
    }

    /**
     * Replaces the list reference outright, and a null argument makes getPowerdList return null.
     */
    public void setPowerdList(List<AddedPowerdList> powerdList) {
        this.powerdList = powerdList;
    }
}
