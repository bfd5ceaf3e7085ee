/*
 * Holds the parsed yesbdeGatTime response. Gson fills the three nested objects from the JSON keys
 * GATDateTime, donationTimeLeft and votingTimeLeft, and callers read them through the getters.
 */
package com.quarora.yesbde.api.altoopatime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuaroraTimeAll {

    /**
     * The key GATDateTime differs in case from the field name, so this annotation is what binds
     * it. A missing key leaves the field null.
     */
    @SerializedName("GATDateTime")
    @Expose
    private GATDateTime gATDateTime;
    @SerializedName("donationTimeLeft")
    @Expose
    private DonationTimeLeft donationTimeLeft;
    @SerializedName("votingTimeLeft")
    @Expose
    private VotingTimeLeft votingTimeLeft;

    /**
     * Gson cannot call this constructor because it takes arguments, so it is only for building the
     * response by hand. It does no null checks.
     */
    public QuaroraTimeAll(GATDateTime gATDateTime, DonationTimeLeft donationTimeLeft, VotingTimeLeft votingTimeLeft) {
        this.gATDateTime = gATDateTime;
        this.donationTimeLeft = donationTimeLeft;
        this.votingTimeLeft = votingTimeLeft;
    }

    public GATDateTime getgATDateTime() {
        return gATDateTime;
    }

    public void setgATDateTime(GATDateTime gATDateTime) {
        this.gATDateTime = gATDateTime;
    }

    public DonationTimeLeft getDonationTimeLeft() {
        return donationTimeLeft;
    }

    public void setDonationTimeLeft(DonationTimeLeft donationTimeLeft) {
        this.donationTimeLeft = donationTimeLeft;
    }

    public VotingTimeLeft getVotingTimeLeft() {
        return votingTimeLeft;
    }

    public void setVotingTimeLeft(VotingTimeLeft votingTimeLeft) {
        this.votingTimeLeft = votingTimeLeft;
    }

}
