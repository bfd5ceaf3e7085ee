/*
 * Gson model for one entry of the list that TodayList carries from the yesbdeToday call. Each
 * field is bound to a JSON key of the same spelling and has a plain getter and setter with no
 * checks or derived values. Booleans and ints are primitives, so a key missing from the response
 * reads as false or 0 rather than null, while String fields stay null. The setters let a caller
 * change an entry in place after it has been decoded.
 */
package com.quarora.yesbde.api.todaytab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TodaysList {

    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    @SerializedName("todaysWinner")
    @Expose
    private boolean todaysWinner;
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
     * Kept apart from expressionId further down; the two ids come from different keys, and nothing
     * here links them, so code that reads one does not see the other.
     */
    @SerializedName("orgExpressionId")
    @Expose
    private int orgExpressionId;
    /**
     * A numeric status passed through as the server sends it; this class defines no named values
     * for it, so its meaning lives with the code that reads getFriendReqStatus.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;
    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;
    /**
     * Independent of voted below: setVoteCount and setVoted each touch only their own field, so
     * changing one leaves the other as it was.
     */
    @SerializedName("voteCount")
    @Expose
    private int voteCount;
    @SerializedName("voted")
    @Expose
    private boolean voted;
    /**
     * Paired with orgLogoPath further down; both are plain strings, and either can be null on its
     * own when its key is absent.
     */
    @SerializedName("orgLogoPathLow")
    @Expose
    private String orgLogoPathLow;
    @SerializedName("expressionId")
    @Expose
    private int expressionId;
    /**
     * Held as free text, like expCategory and orgExpType; no set of allowed values is enforced
     * here.
     */
    @SerializedName("expressionType")
    @Expose
    private String expressionType;
    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;
    @SerializedName("numberOfTimesDonation")
    @Expose
    private int numberOfTimesDonation;
    /**
     * Taken from the response as is; nothing here ties it to the entry's index in the TodayList
     * list.
     */
    @SerializedName("position")
    @Expose
    private int position;
    /**
     * Paired with birthdayPhotoUrlLow under a separate key, so the two strings can differ, and
     * either can be null.
     */
    @SerializedName("birthdayPhotoUrl")
    @Expose
    private String birthdayPhotoUrl;
    @SerializedName("birthdayPhotoUrlLow")
    @Expose
    private String birthdayPhotoUrlLow;
    @SerializedName("expCategory")
    @Expose
    private String expCategory;
    @SerializedName("orgExpType")
    @Expose
    private String orgExpType;
    @SerializedName("orgName")
    @Expose
    private String orgName;
    @SerializedName("orgLogoPath")
    @Expose
    private String orgLogoPath;
    /**
     * Declared as a String, not a boolean, so it holds whatever text the server sends;
     * getOrgExpViewed does no parsing.
     */
    @SerializedName("orgExpViewed")
    @Expose
    private String orgExpViewed;
    /**
     * Unlike orgExpViewed, this is a primitive int and reads 0 when the key is absent.
     */
    @SerializedName("orgTotalViews")
    @Expose
    private int orgTotalViews;
    /**
     * Also a String rather than a boolean, so callers must compare its text to decide whether to
     * show the icon.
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
