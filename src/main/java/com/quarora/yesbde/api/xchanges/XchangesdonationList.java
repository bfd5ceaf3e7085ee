/*
 * Holds one element of XchangeList's userDonationDetails array: two int counts that Gson sets
 * directly and that read as 0 when their keys are missing.
 */
package com.quarora.yesbde.api.xchanges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XchangesdonationList  {



    @SerializedName("donationsPerformed")
    @Expose
    private int donationsPerformed;
    /**
     * An int, so a fractional average in the JSON makes Gson throw rather than round.
     */
    @SerializedName("avgDonation")
    @Expose
    private int avgDonation;

    public int getDonationsPerformed() {
        return donationsPerformed;
    }

    public void setDonationsPerformed(int donationsPerformed) {
        this.donationsPerformed = donationsPerformed;
    }

    public int getAvgDonation() {
        return avgDonation;
    }

    public void setAvgDonation(int avgDonation) {
        this.avgDonation = avgDonation;
    }
}
