/*
 * A country record that Gson fills from the country endpoints, with a getter and setter for each
 * field. A static counter records how many instances the explicit constructor has built.
 */
package com.quarora.yesbde.api.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryList {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("stateEnabled")
    private String stateEnabled;

    @Expose
    @SerializedName("smsEnabled")
    private String smsEnabled;

    @Expose
    @SerializedName("allowedRegMode")
    private String allowedRegMode;

    @Expose
    @SerializedName("isdCode")
    private String isdCode;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Shared by every instance and never reset here. Only the constructor below increments it, so
     * it counts calls to that constructor, not records decoded from JSON.
     */
    public static int countryCount = 0;

    public String getAllowedRegMode() {
        return allowedRegMode;
    }

    public void setAllowedRegMode(String allowedRegMode) {
        this.allowedRegMode = allowedRegMode;
    }

    public String getStateEnabled() {
        return stateEnabled;
    }

    public void setStateEnabled(String stateEnabled) {
        this.stateEnabled = stateEnabled;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public String getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(String smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets five of the seven fields and leaves stateEnabled and allowedRegMode null until their
     * setters are called. Each call adds one to countryCount, so building three records raises it
     * by 3.
     */
    public CountryList(String id, String name, String code, String isdCode, String smsEnabled) {
        this.code = code;
        this.name = name;
        this.id =id;
        this.isdCode = isdCode;
        this.smsEnabled = smsEnabled;
        countryCount++;
    }

    public static int getCountryCount() {
        return countryCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
