/*
 * Gson target for one entry of the friends list that NDFriendsAPI returns. Each field is filled
 * from the JSON key named in its SerializedName, and the accessors below read and write those
 * fields without checks. Most fields are public, so callers may use either the field or its
 * getter, while friendRegId, showSponsorIcon and onlineStatus are private and reachable only
 * through their accessors. Every field is a boxed or String type, so any key the server omits
 * stays null.
 */
package com.quarora.yesbde.api.nearanddearfriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NDFriendsResp {
    /**
     * Integer rather than int, so an absent friendId stays null, and unboxing it, for instance to
     * pass to CancelData, throws NullPointerException.
     */
    @SerializedName("friendId")
    @Expose
    public Integer friendId;
    /**
     * Gson assigns private fields by reflection, so no setter call is needed during decoding.
     */
    @SerializedName("friendRegId")
    @Expose
    private String friendRegId;
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;
    /**
     * Can be true, false or null; testing it directly in an if unboxes it and throws when it is
     * null.
     */
    @SerializedName("profileExist")
    @Expose
    public Boolean profileExist;
    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    @SerializedName("birthDay")
    @Expose
    public String birthDay;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("countryName")
    @Expose
    public String countryName;
    /**
     * Both image URLs are stored as given, with no validation and no fallback from one to the
     * other.
     */
    @SerializedName("friendImageUrl")
    @Expose
    public String friendImageUrl;
    @SerializedName("friendImageUrlLow")
    @Expose
    public String friendImageUrlLow;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("todayBirthday")
    @Expose
    public Boolean todayBirthday;
    /**
     * starRating is a String, so any numeric use needs the caller to parse it.
     */
    @SerializedName("starRating")
    @Expose
    public String starRating;
    @SerializedName("onlineStatus")
    @Expose
    private Boolean onlineStatus;
    @SerializedName("friendCountryFlagUrl")
    @Expose
    public String friendCountryFlagUrl;

    /**
     * friendRegId can be read only through this getter, since the field is private.
     */
    public String getFriendRegId() {
        return friendRegId;
    }

    public void setFriendRegId(String friendRegId) {
        this.friendRegId = friendRegId;
    }

    /**
     * 
     * @return
     *     The showSponsorIcon
     */
    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    /**
     * 
     * @param showSponsorIcon
     *     The showSponsorIcon
     */
    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    /**
     * 
     * @return
     *     The profileExist
     */
    public Boolean getProfileExist() {
        // Returns the boxed value as decoded; null means the key was absent or null in the JSON.
        return profileExist;
    }

    /**
     * 
     * @param profileExist
     *     The profileExist
     */
    public void setProfileExist(Boolean profileExist) {
        this.profileExist = profileExist;
    }

    /**
     * 
     * @return
     *     The birthDay
     */
    public String getBirthDay() {
        return birthDay;
    }

    /**
     * 
     * @param birthDay
     *     The birthDay
     */
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The countryName
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     * 
     * @param countryName
     *     The countryName
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * 
     * @return
     *     The friendId
     */
    public Integer getFriendId() {
        // Gives the same value as the public friendId field, since the getter reads it directly.
        return friendId;
    }

    /**
     * 
     * @param friendId
     *     The friendId
     */
    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    /**
     * 
     * @return
     *     The friendImageUrl
     */
    public String getFriendImageUrl() {
        return friendImageUrl;
    }

    /**
     * 
     * @param friendImageUrl
     *     The friendImageUrl
     */
    public void setFriendImageUrl(String friendImageUrl) {
        this.friendImageUrl = friendImageUrl;
    }

    /**
     * 
     * @return
     *     The friendImageUrlLow
     */
    public String getFriendImageUrlLow() {
        return friendImageUrlLow;
    }

    /**
     * 
     * @param friendImageUrlLow
     *     The friendImageUrlLow
     */
    public void setFriendImageUrlLow(String friendImageUrlLow) {
        this.friendImageUrlLow = friendImageUrlLow;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The todayBirthday
     */
    public Boolean getTodayBirthday() {
        // Null when absent, so Boolean.TRUE.equals(getTodayBirthday()) is false for both false and
        // null.
        return todayBirthday;
    }

    /**
     * 
     * @param todayBirthday
     *     The todayBirthday
     */
    public void setTodayBirthday(Boolean todayBirthday) {
        this.todayBirthday = todayBirthday;
    }

    /**
     * 
     * @return
     *     The starRating
     */
    public String getStarRating() {
        return starRating;
    }

    /**
     * 
     * @param starRating
     *     The starRating
     */
    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    /**
     * 
     * @return
     *     The onlineStatus
     */
    public Boolean getOnlineStatus() {
        // onlineStatus is private, so this getter is its only read path; it may return null.
        return onlineStatus;
    }

    /**
     * 
     * @param onlineStatus
     *     The onlineStatus
     */
    public void setOnlineStatus(Boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * 
     * @return
     *     The friendCountryFlagUrl
     */
    public String getFriendCountryFlagUrl() {
        return friendCountryFlagUrl;
    }

    /**
     * 
     * @param friendCountryFlagUrl
     *     The friendCountryFlagUrl
     */
    public void setFriendCountryFlagUrl(String friendCountryFlagUrl) {
        // Assigns the reference as given; no URL checks are made.
        this.friendCountryFlagUrl = friendCountryFlagUrl;
    }

}
