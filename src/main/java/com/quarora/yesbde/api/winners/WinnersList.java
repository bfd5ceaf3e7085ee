/*
 * Holds one element of WinnerList.todayWinsList, mapped by Gson from JSON keys that match the
 * field names one for one. WinnersList is the element type and WinnerList is the enclosing
 * response, and the two names differ by one letter. Gson writes the fields directly, so the
 * setters serve only code that builds or edits entries by hand. Keys absent from the JSON leave
 * Strings null, ints 0 and booleans false, which looks the same as a server that sent 0 or false.
 */
package com.quarora.yesbde.api.winners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinnersList {

    /**
     * prizeStatus, showSponsorIcon and the other text fields are plain Strings with no parsing, so
     * whatever text the server sends passes through unchanged.
     */
    @SerializedName("prizeStatus")
    @Expose
    private String prizeStatus;
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;
    @SerializedName("sponsorMessage")
    @Expose
    private String sponsorMessage;
    @SerializedName("sponsorLogoUrl")
    @Expose
    private String sponsorLogoUrl;
    @SerializedName("winnerLocation")
    @Expose
    private String winnerLocation;
    @SerializedName("sponsorLocation")
    @Expose
    private String sponsorLocation;
    /**
     * An absent key reads as 0, the same value as a genuine count of zero.
     */
    @SerializedName("noOfTimesDonated")
    @Expose
    private int noOfTimesDonated;
    /**
     * winnerUserId is a numeric int, while winnerQuaroraId below comes from a separate String key;
     * neither is derived from the other.
     */
    @SerializedName("winnerUserId")
    @Expose
    private int winnerUserId;
    /**
     * noWinnerMsg is its own String key and stays null when absent, whatever winnerPresent holds.
     */
    @SerializedName("noWinnerMsg")
    @Expose
    private String noWinnerMsg;
    @SerializedName("winnerName")
    @Expose
    private String winnerName;
    /**
     * winnerPresent, userParticipated and userWinner are independent booleans read from their own
     * keys; nothing in this class keeps them consistent with one another or with winnerName.
     */
    @SerializedName("winnerPresent")
    @Expose
    private boolean winnerPresent;

    @SerializedName("winnerQuaroraId")
    @Expose
    private String winnerQuaroraId;
    @SerializedName("prizeCategory")
    @Expose
    private String prizeCategory;
    @SerializedName("sponsorName")
    @Expose
    private String sponsorName;
    @SerializedName("userParticipated")
    @Expose
    private boolean userParticipated;
    @SerializedName("prizeCategoryDesc")
    @Expose
    private String prizeCategoryDesc;
    /**
     * avgDonation is an int, so a JSON value such as 12.5 is rejected by Gson's int parsing
     * instead of being truncated to 12.
     */
    @SerializedName("avgDonation")
    @Expose
    private int avgDonation;
    @SerializedName("prizeName")
    @Expose
    private String prizeName;
    @SerializedName("userWinner")
    @Expose
    private boolean userWinner;
    /**
     * winnerImgUrl and prizeImageUrl are stored as received; no URL checking or resolution against
     * a base happens here.
     */
    @SerializedName("winnerImgUrl")
    @Expose
    private String winnerImgUrl;
    @SerializedName("prizeImageUrl")
    @Expose
    private String prizeImageUrl;

    /**
     * The accessors follow the JavaBean pattern, with is-prefixed getters for the booleans, and
     * copy nothing, so a getter returns whatever the last setter or Gson stored.
     */
    public String getWinnerLocation() {
        return winnerLocation;
    }

    public void setWinnerLocation(String winnerLocation) {
        this.winnerLocation = winnerLocation;
    }

    public String getSponsorLocation() {
        return sponsorLocation;
    }

    public void setSponsorLocation(String sponsorLocation) {
        this.sponsorLocation = sponsorLocation;
    }

    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    public void setSponsorLogoUrl(String sponsorLogoUrl) {
        this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public String getSponsorMessage() {
        return sponsorMessage;
    }

    public void setSponsorMessage(String sponsorMessage) {
        this.sponsorMessage = sponsorMessage;
    }

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    public String getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(String prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public int getNoOfTimesDonated() {
        return noOfTimesDonated;
    }

    public void setNoOfTimesDonated(int noOfTimesDonated) {
        this.noOfTimesDonated = noOfTimesDonated;
    }

    public int getWinnerUserId() {
        return winnerUserId;
    }

    public void setWinnerUserId(int winnerUserId) {
        this.winnerUserId = winnerUserId;
    }

    public String getNoWinnerMsg() {
        return noWinnerMsg;
    }

    public void setNoWinnerMsg(String noWinnerMsg) {
        this.noWinnerMsg = noWinnerMsg;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public boolean isWinnerPresent() {
        return winnerPresent;
    }

    public void setWinnerPresent(boolean winnerPresent) {
        this.winnerPresent = winnerPresent;
    }

    public String getWinnerQuaroraId() {
        return winnerQuaroraId;
    }

    public void setWinnerQuaroraId(String winnerQuaroraId) {
        this.winnerQuaroraId = winnerQuaroraId;
    }

    public String getPrizeCategory() {
        return prizeCategory;
    }

    public void setPrizeCategory(String prizeCategory) {
        this.prizeCategory = prizeCategory;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public boolean isUserParticipated() {
        return userParticipated;
    }

    public void setUserParticipated(boolean userParticipated) {
        this.userParticipated = userParticipated;
    }

    public String getPrizeCategoryDesc() {
        return prizeCategoryDesc;
    }

    public void setPrizeCategoryDesc(String prizeCategoryDesc) {
        this.prizeCategoryDesc = prizeCategoryDesc;
    }

    public int getAvgDonation() {
        return avgDonation;
    }

    public void setAvgDonation(int avgDonation) {
        this.avgDonation = avgDonation;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public boolean isUserWinner() {
        return userWinner;
    }

    public void setUserWinner(boolean userWinner) {
        this.userWinner = userWinner;
    }

    public String getWinnerImgUrl() {
        return winnerImgUrl;
    }

    public void setWinnerImgUrl(String winnerImgUrl) {
        this.winnerImgUrl = winnerImgUrl;
    }

    public String getPrizeImageUrl() {
        return prizeImageUrl;
    }

    public void setPrizeImageUrl(String prizeImageUrl) {
        this.prizeImageUrl = prizeImageUrl;
    }
}
