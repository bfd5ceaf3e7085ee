/*
 * Holds one user entry from the list returned by SearchUserVoteRequestAPI.getUserList. Gson fills
 * each private field by reflection from the JSON key named in its @SerializedName, not through the
 * setters. Any key missing from the response leaves its field at the Java default: null for the
 * String and Double fields, 0 for userId and false for onlineStatus. The getters and setters pass
 * values in and out without checks, so callers must handle those defaults themselves.
 */
package com.quarora.yesbde.api.voterequestsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchVoteUserList {

    /**
     * Kept as a String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    @SerializedName("limtOver")
    @Expose
    private String limtOver;

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * A boxed Double, so a missing or null rating stays null, and unboxing it into a double throws
     * NullPointerException.
     */
    @SerializedName("starRating")
    @Expose
    private Double starRating;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("userPhotoUrlLow")
    @Expose
    private String userPhotoUrlLow;

    @SerializedName("userPhotoUrl")
    @Expose
    private String userPhotoUrl;

    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    /**
     * A primitive int, so an absent userId reads as 0, and a JSON value with a fraction or beyond
     * int range makes Gson fail the whole parse.
     */
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("reqSend")
    @Expose
    private String reqSend;

    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;



    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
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

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserPhotoUrlLow() {
        return userPhotoUrlLow;
    }

    public void setUserPhotoUrlLow(String userPhotoUrlLow) {
        this.userPhotoUrlLow = userPhotoUrlLow;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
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

    public String getReqSend() {
        return reqSend;
    }

    public void setReqSend(String reqSend) {
        this.reqSend = reqSend;
    }

    public String getLimtOver() {
        return limtOver;
    }

    public void setLimtOver(String limtOver) {
        this.limtOver = limtOver;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }











}
