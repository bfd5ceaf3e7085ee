/*
 * Gson-mapped entry in the user list returned by NearAndDearSearchCustumAPI.getUserList. Gson
 * fills each private field from the JSON key in its @SerializedName, and callers go through the
 * getters and setters only. Unlike NDOutResp, most ids and flags here are primitives, so missing
 * keys read as 0 or false instead of null.
 */
package com.quarora.yesbde.api.nearanddearsearchcustum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearAndDearSearchCustumList {

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * userRequestRating is a boxed Double that stays null when the key is absent, so format or
     * unbox it only after a null check.
     */
    @SerializedName("userRequestRating")
    @Expose
    private Double userRequestRating;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("flagPath")
    @Expose
    private String flagPath;

    @SerializedName("profileImage")
    @Expose
    private String profileImage;

    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;

    /**
     * userId and friendReqStatus are primitive ints, so a missing key leaves 0, which cannot be
     * told apart from a real 0 sent by the server.
     */
    @SerializedName("userId")
    @Expose
    private int userId;

    /**
     * friendReqStatus holds the server's code as it comes, and no mapping to names is done here.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;

    /**
     * The three boolean flags default to false when their keys are missing; inRequest and
     * outRequest are separate fields, so both can be true, or both false, at once.
     */
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;

    @SerializedName("outRequest")
    @Expose
    private boolean outRequest;


    /**
     * showSponsorIcon is text, not a boolean, the same as the matching key in NDOutResp.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;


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

    public Double getUserRequestRating() {
        return userRequestRating;
    }

    public void setUserRequestRating(Double userRequestRating) {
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFriendReqStatus() {
        return friendReqStatus;
    }

    public void setFriendReqStatus(int friendReqStatus) {
        this.friendReqStatus = friendReqStatus;
    }

    /**
     * The boolean getters use the is prefix, so call them as isOnlineStatus, isInRequest and
     * isOutRequest.
     */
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
