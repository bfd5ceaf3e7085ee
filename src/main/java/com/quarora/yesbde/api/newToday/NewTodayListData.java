/*
 * Gson model for one row of NewTodayList.todaysList. It combines a user's identity and location,
 * an entry identified by expressionId with its vote state, two photo URLs, friend-request and
 * online state, and a group of org-prefixed fields. The getters and setters only read and write
 * the fields. A setter changes only this local object, and nothing in this class sends the change
 * back to the server.
 */
package com.quarora.yesbde.api.newToday;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTodayListData {

    /**
     * An int here, while NewTodayAPI sends userId as a String, so comparing a row with the
     * requesting id needs a conversion. A missing key gives 0.
     */
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("expressionId")
    @Expose
    private int expressionId;
    @SerializedName("expCategory")
    @Expose
    private String expCategory;
    /**
     * expCategory and expressionType are free strings from the server, and this class does not
     * restrict their values.
     */
    @SerializedName("expressionType")
    @Expose
    private String expressionType;
    /**
     * voteCount and voted are independent fields. Nothing here keeps them consistent, so code that
     * changes one locally must update the other itself.
     */
    @SerializedName("voteCount")
    @Expose
    private int voteCount;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("voted")
    @Expose
    private boolean voted;
    /**
     * birthdayPhotoUrl and birthdayPhotoUrlLow are separate strings, and each is null if the
     * server omits it.
     */
    @SerializedName("birthdayPhotoUrl")
    @Expose
    private String birthdayPhotoUrl;
    @SerializedName("birthdayPhotoUrlLow")
    @Expose
    private String birthdayPhotoUrlLow;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("numberOfTimesDonation")
    @Expose
    private int numberOfTimesDonation;
    /**
     * Primitive int, so a row without a position key reads as 0, which looks the same as a real
     * position 0.
     */
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("todaysWinner")
    @Expose
    private boolean todaysWinner;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    /**
     * Sent separately from flagPath. This class does not derive one from the other, so a row can
     * carry a path while flagExists is false.
     */
    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;
    /**
     * Raw integer code under the same key as in SearchNearDearList; its values are not defined
     * here.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;
    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;
    @SerializedName("automatic")
    @Expose
    private boolean automatic;
    @SerializedName("requestVote")
    @Expose
    private boolean requestVote;
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;
    /**
     * The org-prefixed fields are filled only from their own keys. When a key is absent, the ints
     * read 0 and the strings null, so an orgExpressionId of 0 may simply mean the key was missing.
     */
    @SerializedName("orgExpressionId")
    @Expose
    private int orgExpressionId;
    @SerializedName("orgName")
    @Expose
    private String orgName;
    @SerializedName("orgLogoPath")
    @Expose
    private String orgLogoPath;
    @SerializedName("orgLogoPathLow")
    @Expose
    private String orgLogoPathLow;
    @SerializedName("orgExpType")
    @Expose
    private String orgExpType;
    /**
     * A String rather than a boolean, so it holds whatever text the server sends.
     */
    @SerializedName("orgExpViewed")
    @Expose
    private String orgExpViewed;
    @SerializedName("orgTotalViews")
    @Expose
    private int orgTotalViews;
    /**
     * Also a String, matching the type of the same key in SearchNearDearList.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    public String getBirthdayPhotoUrlLow() {
        return birthdayPhotoUrlLow;
    }

    public void setBirthdayPhotoUrlLow(String birthdayPhotoUrlLow) {
        this.birthdayPhotoUrlLow = birthdayPhotoUrlLow;
    }

    public String getExpCategory() {
        return expCategory;
    }

    public void setExpCategory(String expCategory) {
        this.expCategory = expCategory;
    }

    public int getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(int expressionId) {
        this.expressionId = expressionId;
    }

    public String getBirthdayPhotoUrl() {
        return birthdayPhotoUrl;
    }

    public void setBirthdayPhotoUrl(String birthdayPhotoUrl) {
        this.birthdayPhotoUrl = birthdayPhotoUrl;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumberOfTimesDonation() {
        return numberOfTimesDonation;
    }

    public void setNumberOfTimesDonation(int numberOfTimesDonation) {
        this.numberOfTimesDonation = numberOfTimesDonation;
    }

    public int getFriendReqStatus() {
        return friendReqStatus;
    }

    public void setFriendReqStatus(int friendReqStatus) {
        this.friendReqStatus = friendReqStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isFlagExists() {
        return flagExists;
    }

    public void setFlagExists(boolean flagExists) {
        this.flagExists = flagExists;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public boolean isTodaysWinner() {
        return todaysWinner;
    }

    public void setTodaysWinner(boolean todaysWinner) {
        this.todaysWinner = todaysWinner;
    }

    public boolean isInRequest() {
        return inRequest;
    }

    public void setInRequest(boolean inRequest) {
        this.inRequest = inRequest;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }


    /**
     * fullName is a single string here, while SearchNearDearList has separate firstName and
     * lastName.
     */
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isRequestVote() {
        return requestVote;
    }

    public void setRequestVote(boolean requestVote) {
        this.requestVote = requestVote;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(String expressionType) {
        this.expressionType = expressionType;
    }

    public int getOrgExpressionId() {
        return orgExpressionId;
    }

    public void setOrgExpressionId(int orgExpressionId) {
        this.orgExpressionId = orgExpressionId;
    }

    public String getOrgExpType() {
        return orgExpType;
    }

    public void setOrgExpType(String orgExpType) {
        this.orgExpType = orgExpType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgLogoPath() {
        return orgLogoPath;
    }

    public void setOrgLogoPath(String orgLogoPath) {
        this.orgLogoPath = orgLogoPath;
    }

    public String getOrgLogoPathLow() {
        return orgLogoPathLow;
    }

    public void setOrgLogoPathLow(String orgLogoPathLow) {
        this.orgLogoPathLow = orgLogoPathLow;
    }

    public String getOrgExpViewed() {
        return orgExpViewed;
    }

    public void setOrgExpViewed(String orgExpViewed) {
        this.orgExpViewed = orgExpViewed;
    }

    public int getOrgTotalViews() {
        return orgTotalViews;
    }

    public void setOrgTotalViews(int orgTotalViews) {
        this.orgTotalViews = orgTotalViews;
    }
}
