/*
 * Gson-mapped record for one entry of the list returned by NDOutAPI.getFriends. Gson fills each
 * field from the JSON key named in its @SerializedName, and callers read the values through the
 * public fields or the matching getters, which return the same data. Most fields are public, but
 * showSponsorIcon and onlineStatus are private and reachable only through their accessors. The
 * setters only overwrite a field and do no checks.
 */
package com.quarora.yesbde.api.nearanddearout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NDOutResp {
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("countryName")
    @Expose
    public String countryName;
    /**
     * Boxed Integer and Boolean fields stay null when the key is absent or null, so unboxing them,
     * as in if (getTodayBirthday()), throws a NullPointerException.
     */
    @SerializedName("friendId")
    @Expose
    public Integer friendId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("friendImageUrlLow")
    @Expose
    public String friendImageUrlLow;
    @SerializedName("friendImageUrl")
    @Expose
    public String friendImageUrl;

    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    @SerializedName("userId")
    @Expose
    public Integer userId;

    @SerializedName("todayBirthday")
    @Expose
    public Boolean todayBirthday;

    /**
     * starRating is kept as the raw JSON string, and nothing here parses it into a number.
     */
    @SerializedName("starRating")
    @Expose
    public String starRating;

    @SerializedName("onlineStatus")
    @Expose
    private Boolean onlineStatus;

    /**
     * birthDay is stored as text in whatever format the server sends; todayBirthday arrives as its
     * own key and is not computed from it.
     */
    @SerializedName("birthDay")
    @Expose
    public String birthDay;

    @SerializedName("friendCountryFlagUrl")
    @Expose
    public String friendCountryFlagUrl;

    @SerializedName("profileExist")
    @Expose
    public Boolean profileExist;

    /**
     * showSponsorIcon is a String, not a Boolean, so callers compare its text.
     */
    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    public Boolean getProfileExist() {
        return profileExist;
    }

    public void setProfileExist(Boolean profileExist) {
        this.profileExist = profileExist;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getFriendCountryFlagUrl() {
        return friendCountryFlagUrl;
    }

    public void setFriendCountryFlagUrl(String friendCountryFlagUrl) {
        this.friendCountryFlagUrl = friendCountryFlagUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Integer getFriendId() {
        return friendId;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getFriendImageUrlLow() {
        return friendImageUrlLow;
    }

    public void setFriendImageUrlLow(String friendImageUrlLow) {
        this.friendImageUrlLow = friendImageUrlLow;
    }

    public String getFriendImageUrl() {
        return friendImageUrl;
    }

    public void setFriendImageUrl(String friendImageUrl) {
        this.friendImageUrl = friendImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getTodayBirthday() {
        return todayBirthday;
    }

    public void setTodayBirthday(Boolean todayBirthday) {
        this.todayBirthday = todayBirthday;
    }

    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public Boolean getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

}
