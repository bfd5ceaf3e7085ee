/*
 * Describes one entry of the exchangeFnfBdayList array, read from JSON through @SerializedName
 * keys that each equal the field's own name. Renaming a Java field therefore keeps the wire key,
 * while editing an annotation string changes it. Accessors pass values through with no checks or
 * conversion. Fields sit apart from their accessors, which has no effect on parsing.
 */
package com.quarora.yesbde.api.FnFBirthdays;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FnFBirthdayListItems {
    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    /**
     * Boolean flags like this one read as false when the key is missing or null, so false also
     * means "not reported".
     */
    @SerializedName("todaysWinner")
    @Expose
    private boolean todaysWinner;
    /**
     * This is a primitive int, so a missing or null key leaves 0, and a real ID of 0 can't be told
     * apart from an absent one.
     */
    @SerializedName("userId")
    @Expose
    private int userId;
    /**
     * Integer status with no constants defined here; callers must know the server's codes, and a
     * missing key reads as 0.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;
    @SerializedName("numberOfTimesDonation")
    @Expose
    private int numberOfTimesDonation;
    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("automatic")
    @Expose
    private boolean automatic;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("requestVote")
    @Expose
    private boolean requestVote;
    /**
     * voted and requestVote are separate keys, and nothing here keeps them consistent with each
     * other.
     */
    @SerializedName("voted")
    @Expose
    private boolean voted;
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;
    @SerializedName("expressionType")
    @Expose
    private String expressionType;

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    /**
     * Kept as a string, not a boolean, so callers compare text. It is null when absent, unlike the
     * boolean fields, which fall back to false.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    public String getBirthdayPhotoUrlLow() {
        return birthdayPhotoUrlLow;
    }

    public void setBirthdayPhotoUrlLow(String birthdayPhotoUrlLow) {
        this.birthdayPhotoUrlLow = birthdayPhotoUrlLow;
    }

    /**
     * The low and full photo URLs come from separate keys. Either may be null while the other is
     * set, since nothing here links them.
     */
    @SerializedName("birthdayPhotoUrlLow")
    @Expose
    private String birthdayPhotoUrlLow;

    /**
     * expressionId reads as 0 when missing, and expressionType is then null; the two are filled
     * independently.
     */
    @SerializedName("expressionId")
    @Expose
    private int expressionId;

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

    @SerializedName("birthdayPhotoUrl")
    @Expose
    private String birthdayPhotoUrl;

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * voteCount reads as 0 when missing. A value beyond int range makes parsing fail rather than
     * wrap.
     */
    @SerializedName("voteCount")
    @Expose
    private int voteCount;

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

    /**
     * countryName and city are null when the server omits them; flagExists and flagPath are
     * likewise independent keys.
     */
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("city")
    @Expose
    private String city;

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
}
