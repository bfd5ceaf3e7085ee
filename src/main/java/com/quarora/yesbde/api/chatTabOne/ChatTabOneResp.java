/*
 * One entry of a friend list as mapped by Gson from JSON: birthday, country code and flag URL,
 * friend id, two image URLs, location, name, online and birthday-today flags, registration id and
 * unread count. Unlike the other reply types here, every field has a setter, so an entry can be
 * changed after parsing, for example to update a count or online state. All fields use reference
 * types, so any key the server omits leaves null.
 */
package com.quarora.yesbde.api.chatTabOne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatTabOneResp {
    @SerializedName("birthDay")
    @Expose
    private String birthDay;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("friendCountryFlagUrl")
    @Expose
    private String friendCountryFlagUrl;
    /**
     * Numeric friend id, kept separate from the string registerId below; the two are distinct keys
     * in the JSON.
     */
    @SerializedName("friendId")
    @Expose
    private Integer friendId;
    @SerializedName("friendImageUrl")
    @Expose
    private String friendImageUrl;
    @SerializedName("friendImageUrlLow")
    @Expose
    private String friendImageUrlLow;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed Boolean: null when absent, and unboxing null in a condition throws
     * NullPointerException; todayBirthday behaves the same.
     */
    @SerializedName("onlineStatus")
    @Expose
    private Boolean onlineStatus;
    @SerializedName("registerId")
    @Expose
    private String registerId;
    @SerializedName("todayBirthday")
    @Expose
    private Boolean todayBirthday;
    /**
     * Boxed Integer, so an absent key gives null rather than 0; unboxing it for arithmetic throws
     * NullPointerException.
     */
    @SerializedName("unreadCount")
    @Expose
    private Integer unreadCount;

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFriendCountryFlagUrl() {
        return friendCountryFlagUrl;
    }

    public void setFriendCountryFlagUrl(String friendCountryFlagUrl) {
        this.friendCountryFlagUrl = friendCountryFlagUrl;
    }

    public Integer getFriendId() {
        return friendId;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public String getFriendImageUrl() {
        return friendImageUrl;
    }

    public void setFriendImageUrl(String friendImageUrl) {
        this.friendImageUrl = friendImageUrl;
    }

    public String getFriendImageUrlLow() {
        return friendImageUrlLow;
    }

    public void setFriendImageUrlLow(String friendImageUrlLow) {
        this.friendImageUrlLow = friendImageUrlLow;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public Boolean getTodayBirthday() {
        return todayBirthday;
    }

    public void setTodayBirthday(Boolean todayBirthday) {
        this.todayBirthday = todayBirthday;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }
}
