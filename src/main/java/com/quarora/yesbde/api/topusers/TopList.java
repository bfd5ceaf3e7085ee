/*
 * Holds one user record as Gson decodes it from a top-users response. Each field's @SerializedName
 * gives the JSON key it is read from and written to, and @Expose keeps the field included when
 * Gson is built to skip fields without that annotation. The class has no logic, and callers read
 * and change it only through the plain getters and setters. Four flags are primitive booleans and
 * the rest are Strings, so a key missing from the JSON leaves a flag false and a text field null.
 */
package com.quarora.yesbde.api.topusers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopList {
    /**
     * Primitive boolean, so an absent or JSON-null key leaves it false rather than null; the same
     * holds for outRequest, onlineStatus and voteRequestSent.
     */
    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;
    /**
     * Held as a String, so any numeric use needs the caller to parse it and to handle null or
     * non-numeric text; the same goes for userRequestRating.
     */
    @SerializedName("userPosition")
    @Expose
    private String userPosition;
    @SerializedName("bday")
    @Expose
    private String bday;
    @SerializedName("outRequest")
    @Expose
    private boolean outRequest;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;
    @SerializedName("userRequestRating")
    @Expose
    private String userRequestRating;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("friendReqStatus")
    @Expose
    private String friendReqStatus;
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;
    /**
     * A String rather than a boolean, so callers compare its text. Gson's String adapter turns a
     * JSON true or false into the text "true" or "false", and numbers likewise arrive as text in
     * every String field here.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    @SerializedName("voteRequestSent")
    @Expose
    private boolean voteRequestSent;

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getBday() {
        return bday;
    }

    public void setBday(String bday) {
        this.bday = bday;
    }

    public boolean isVoteRequestSent() {
        return voteRequestSent;
    }

    public void setVoteRequestSent(boolean voteRequestSent) {
        this.voteRequestSent = voteRequestSent;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserRequestRating() {
        return userRequestRating;
    }

    public void setUserRequestRating(String userRequestRating) {
        this.userRequestRating = userRequestRating;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfileImageLow() {
        return profileImageLow;
    }

    public void setProfileImageLow(String profileImageLow) {
        this.profileImageLow = profileImageLow;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFriendReqStatus() {
        return friendReqStatus;
    }

    public void setFriendReqStatus(String friendReqStatus) {
        this.friendReqStatus = friendReqStatus;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isInRequest() {
        return inRequest;
    }

    public void setInRequest(boolean inRequest) {
        this.inRequest = inRequest;
    }

    public boolean isOutRequest() {
        return outRequest;
    }

    public void setOutRequest(boolean outRequest) {
        this.outRequest = outRequest;
    }

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }
}
