/*
 * Gson model for the prize read-view response. Each public field is filled from the JSON key in
 * its @SerializedName, and the getter and setter pairs only read and write those fields. The
 * numeric and flag fields use boxed Integer and Boolean. A key the server omits therefore leaves
 * them null rather than 0 or false, so callers must null-check before unboxing.
 */
package com.quarora.yesbde.api.prizedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PDetailsResp {

    @SerializedName("category")
    @Expose
    public String category;
    /**
     * Starts as an empty list. Gson runs the implicit no-arg constructor, so a response without
     * conditionsList still yields a non-null list. An explicit JSON null still replaces the list
     * with null.
     */
    @SerializedName("conditionsList")
    @Expose
    public List<String> conditionsList = new ArrayList<>();
    /**
     * The date is kept as the raw JSON string; no parsing or format check happens here.
     */
    @SerializedName("date")
    @Expose
    public String date;
    /**
     * Uses Boolean rather than boolean, so null means the key was absent. Test it with
     * Boolean.TRUE.equals(eligible) to avoid a NullPointerException on unboxing.
     */
    @SerializedName("eligible")
    @Expose
    public Boolean eligible;
    @SerializedName("longDesc")
    @Expose
    public String longDesc;
    @SerializedName("luckyDonor")
    @Expose
    public Boolean luckyDonor;
    @SerializedName("numberOfPrizes")
    @Expose
    public Integer numberOfPrizes;
    /**
     * Follows the same null rule as eligible: an absent opted key reads as null, not false.
     */
    @SerializedName("opted")
    @Expose
    public Boolean opted;
    @SerializedName("prize")
    @Expose
    public String prize;
    @SerializedName("prizeBannerPath")
    @Expose
    public String prizeBannerPath;
    @SerializedName("prizeDetailsId")
    @Expose
    public Integer prizeDetailsId;
    @SerializedName("prizeImagePath")
    @Expose
    public String prizeImagePath;
    /**
     * Nothing ties remainingCount to numberOfPrizes; the model stores whatever the server sends
     * and checks neither value against the other.
     */
    @SerializedName("remainingCount")
    @Expose
    public Integer remainingCount;
    @SerializedName("sponsorLogoPath")
    @Expose
    public String sponsorLogoPath;
    @SerializedName("sponsorName")
    @Expose
    public String sponsorName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getConditionsList() {
        return conditionsList;
    }

    /**
     * Stores the given reference as is. Passing null undoes the empty-list default, so later calls
     * to getConditionsList may return null.
     */
    public void setConditionsList(List<String> conditionsList) {
        this.conditionsList = conditionsList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public Boolean getLuckyDonor() {
        return luckyDonor;
    }

    public void setLuckyDonor(Boolean luckyDonor) {
        this.luckyDonor = luckyDonor;
    }

    public Integer getNumberOfPrizes() {
        return numberOfPrizes;
    }

    public void setNumberOfPrizes(Integer numberOfPrizes) {
        this.numberOfPrizes = numberOfPrizes;
    }

    public Boolean getOpted() {
        return opted;
    }

    public void setOpted(Boolean opted) {
        this.opted = opted;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getPrizeBannerPath() {
        return prizeBannerPath;
    }

    public void setPrizeBannerPath(String prizeBannerPath) {
        this.prizeBannerPath = prizeBannerPath;
    }

    public Integer getPrizeDetailsId() {
        return prizeDetailsId;
    }

    public void setPrizeDetailsId(Integer prizeDetailsId) {
        this.prizeDetailsId = prizeDetailsId;
    }

    public String getPrizeImagePath() {
        return prizeImagePath;
    }

    public void setPrizeImagePath(String prizeImagePath) {
        this.prizeImagePath = prizeImagePath;
    }

    public Integer getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(Integer remainingCount) {
        this.remainingCount = remainingCount;
    }

    public String getSponsorLogoPath() {
        return sponsorLogoPath;
    }

    public void setSponsorLogoPath(String sponsorLogoPath) {
        this.sponsorLogoPath = sponsorLogoPath;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }
}
