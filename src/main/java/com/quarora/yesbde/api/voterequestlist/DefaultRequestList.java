package com.quarora.yesbde.api.voterequestlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultRequestList {
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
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
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserPhotoUrlLow() {
        return userPhotoUrlLow;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }
}
