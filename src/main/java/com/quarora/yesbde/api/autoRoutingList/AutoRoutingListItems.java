/*
 * Describes one entry of an AutoRoutingList response as a Gson-mapped record with no logic of its
 * own. Each field is filled from the JSON key named in its @SerializedName. It is read or replaced
 * through a matching getter and setter, so an entry can be changed after parsing. Primitive fields
 * fall back to false or 0 when the server omits their key, while String fields stay null. Callers
 * therefore cannot tell an omitted int or boolean from a real 0 or false.
 */
package com.quarora.yesbde.api.autoRoutingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoRoutingListItems {

    /**
     * The key fullName fills the field mFullName, which is reached only through getFullName and
     * setFullName; a missing key leaves null.
     */
    @SerializedName("fullName")
    @Expose
    private String mFullName;

    /**
     * Primitive boolean, so an absent key and an explicit false both read as false.
     */
    @SerializedName("automatic")
    @Expose
    private boolean automatic;

    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    /**
     * userId is a primitive int, so a missing key reads as 0 rather than null.
     */
    @SerializedName("userId")
    @Expose
    private int userId;

    /**
     * flagPath and flagExists arrive as separate keys and are stored as sent; nothing here
     * requires a path when flagExists is true.
     */
    @SerializedName("flagPath")
    @Expose
    private String flagPath;

    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;

    /**
     * birthdayPhotoUrl and birthdayPhotoUrlLow are independent strings; either may be null on its
     * own if its key is absent.
     */
    @SerializedName("birthdayPhotoUrl")
    @Expose
    private String birthdayPhotoUrl;

    /**
     * expressionType is free text and expressionId an int; this class does not check that the two
     * agree.
     */
    @SerializedName("expressionType")
    @Expose
    private String expressionType;

    /**
     * position is stored as sent; this class neither sorts by it nor checks it against the entry's
     * index in the list.
     */
    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("expressionId")
    @Expose
    private int expressionId;

    @SerializedName("countryName")
    @Expose
    private String countryName;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("numberOfTimesDonation")
    @Expose
    private int numberOfTimesDonation;

    /**
     * friendReqStatus is an int code whose values this class does not interpret; an absent key
     * reads as 0.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;

    @SerializedName("todaysWinner")
    @Expose
    private boolean todaysWinner;

    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;

    /**
     * voteCount, voted and requestVote are independent; setVoted does not change voteCount, so a
     * caller updating one must update the other itself.
     */
    @SerializedName("voteCount")
    @Expose
    private int voteCount;

    @SerializedName("voted")
    @Expose
    private boolean voted;

    @SerializedName("requestVote")
    @Expose
    private boolean requestVote;

    /**
     * showSponsorIcon is typed String, not boolean, so any check on it compares text, and a
     * missing key leaves null.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    @SerializedName("birthdayPhotoUrlLow")
    @Expose
    private String birthdayPhotoUrlLow;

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
        return mFullName;
    }

    public void setFullName(String fullName) {
        this.mFullName = fullName;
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
