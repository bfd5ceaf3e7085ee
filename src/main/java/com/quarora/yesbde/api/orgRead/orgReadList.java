/*
 * Gson model for the read-view response. Each private String field is filled from the JSON key in
 * its @SerializedName and reached through a plain getter and setter pair. Every value arrives as a
 * String, including the ratings and the view count, so callers must parse numbers themselves. A
 * key the server omits leaves its field null.
 */
package com.quarora.yesbde.api.orgRead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class orgReadList {


    /**
     * myRating and orgExpRating map to separate keys, and nothing in this class relates one to the
     * other.
     */
    @SerializedName("myRating")
    @Expose
    private String myRating;

    @SerializedName("orgExpRating")
    @Expose
    private String orgExpRating;

    @SerializedName("totalViews")
    @Expose
    private String totalViews;
    /**
     * The three URL fields are independent, and any of them is null when the server omits its key.
     */
    @SerializedName("highExpUrl")
    @Expose
    private String highExpUrl;
    @SerializedName("medExpUrl")
    @Expose
    private String medExpUrl;
    @SerializedName("lowExpUrl")
    @Expose
    private String lowExpUrl;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("orgExpLang")
    @Expose
    private String orgExpLang;

    /**
     * The accessors hold no logic, so the setters do not validate ratings or URLs.
     */
    public String getMyRating() {
        return myRating;
    }

    public void setMyRating(String myRating) {
        this.myRating = myRating;
    }

    public String getOrgExpRating() {
        return orgExpRating;
    }

    public void setOrgExpRating(String orgExpRating) {
        this.orgExpRating = orgExpRating;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getHighExpUrl() {
        return highExpUrl;
    }

    public void setHighExpUrl(String highExpUrl) {
        this.highExpUrl = highExpUrl;
    }

    public String getMedExpUrl() {
        return medExpUrl;
    }

    public void setMedExpUrl(String medExpUrl) {
        this.medExpUrl = medExpUrl;
    }

    public String getLowExpUrl() {
        return lowExpUrl;
    }

    public void setLowExpUrl(String lowExpUrl) {
        this.lowExpUrl = lowExpUrl;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getOrgExpLang() {
        return orgExpLang;
    }

    public void setOrgExpLang(String orgExpLang) {
        this.orgExpLang = orgExpLang;
    }


}
