/*
 * Gson target for one entry of the incoming request list that NDInAPI returns. Each field takes
 * the JSON key named in its SerializedName, and the accessors read or write the fields with no
 * checks. It carries both userId and friendId but no friendRegId, unlike NDFriendsResp, and only
 * showSponsorIcon and onlineStatus are private. Every field is a boxed or String type, so any key
 * the server omits decodes as null.
 */
package com.quarora.yesbde.api.nearanddearin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NDInResp {
    /**
     * Both ids are Integer; if either is absent, passing it where an int is needed, as CancelData
     * takes, unboxes null and throws NullPointerException.
     */
    @SerializedName("userId")
    @Expose
    public Integer userId;
    @SerializedName("friendId")
    @Expose
    public Integer friendId;
    /**
     * Private, so it is read through getShowSponsorIcon near the end of the class; Gson fills it
     * by reflection.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;
    /**
     * Can be null, true or false; an if on it unboxes the value and throws when it is null.
     */
    @SerializedName("profileExist")
    @Expose
    public Boolean profileExist;
    /**
     * Stored as raw text with no date parsing.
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
     * A String, so any numeric use needs parsing by the caller.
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
     * 
     * @return
     *     The profileExist
     */
    public Boolean getProfileExist() {
        // Returns the boxed value unchanged, which may be null.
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
        // Reads the same public field that callers can also touch directly.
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
     *     The userId
     */
    public Integer getUserId() {
        // Returns null when the JSON lacks userId.
        return userId;
    }

    /**
     * 
     * @param userId
     *     The userId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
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
        // Boolean.TRUE.equals on this result is false for both false and null, which avoids an
        // unboxing error.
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
        // The only read path for the private onlineStatus; it may return null.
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
        // Stores the reference as given, with no URL checks.
        this.friendCountryFlagUrl = friendCountryFlagUrl;
    }
    /**
     * Getter for the private showSponsorIcon; the value is passed through as the server's text.
     */
    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    /**
     * Replaces the sponsor icon text on this object only; nothing is sent to the server.
     */
    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

}
