/*
 * Gson fills one search result from a JSON object by key, with no setters, so the getters return
 * what the reply held. Absent string and Double keys read as null; the int and boolean fields fall
 * back to 0 and false.
 */
package com.quarora.yesbde.api.transfervotesearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTrasferVoteList {
    /**
     * A String, not a boolean, so callers compare its text rather than testing a flag.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * The numeric server id, unlike registerId below, which is kept as a String.
     */
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("flagPath")
    @Expose
    private String flagPath;
    /**
     * Boxed Double, so a missing rating is null; unboxing it for arithmetic would throw.
     */
    @SerializedName("userRequestRating")
    @Expose
    private Double userRequestRating;
    /**
     * Primitive boolean: a missing key reads as offline (false).
     */
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;
    /**
     * Two image fields are kept, a low one and a full one; either may be null independently.
     */
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("registerId")
    @Expose
    private String registerId;

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getUserId() {
        return userId;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public Double getUserRequestRating() {
        return userRequestRating;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public String getProfileImageLow() {
        return profileImageLow;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRegisterId() {
        return registerId;
    }
}
