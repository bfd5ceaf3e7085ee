/*
 * Gson model for one person entry in a search or suggestion result. Each field is filled from the
 * JSON key named in its @SerializedName, and the getters and setters only read and write those
 * fields. Both SerachNearAPI and SuggestNearAPI return a List of these, so changing a key or a
 * type here changes how both responses are parsed.
 */
package com.quarora.yesbde.api.neardearsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchNearDearList {
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    /**
     * Primitive int, so an absent key leaves 0 rather than null, and a missing id cannot be told
     * apart from an id of 0.
     */
    @SerializedName("userId")
    @Expose
    private int userId;
    /**
     * Kept as the raw integer code from the server. This class gives its values no meaning, and an
     * absent key reads as 0.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;
    /**
     * This flag and the two request flags below are primitive booleans, so each is false when its
     * key is absent.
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
     * Boxed Double, so it is null when the server omits it, and unboxing it into a double without
     * a null check throws NullPointerException.
     */
    @SerializedName("userRequestRating")
    @Expose
    private Double userRequestRating;
    /**
     * Typed as String rather than boolean, so the server's text is kept as sent and callers must
     * compare the text themselves.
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

    /**
     * May return null; see the field.
     */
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
}
