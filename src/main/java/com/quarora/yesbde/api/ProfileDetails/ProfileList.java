/*
 * Read-only view of a user profile as Gson maps it from JSON: identity, names, birth date,
 * location names with their ids, contacts, image paths in two sizes, and approval and address
 * flags. No setters exist, so values change only through deserialization. The field types decide
 * how missing keys read: String and Integer fields become null, the int becomes 0 and the boolean
 * becomes false. Several yes/no style values arrive as strings and must be compared as text rather
 * than as booleans.
 */
package com.quarora.yesbde.api.ProfileDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileList {
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    /**
     * Primitive int, so an absent key reads as 0 and cannot be told apart from a real 0 status.
     */
    @SerializedName("profileImageStatus")
    @Expose
    private int profileImageStatus;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("stateName")
    @Expose
    private String stateName;
    @SerializedName("districtName")
    @Expose
    private String districtName;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("registerVia")
    @Expose
    private String registerVia;
    @SerializedName("profileImagePathLow")
    @Expose
    private String profileImagePathLow;
    @SerializedName("profileImagePath")
    @Expose
    private String profileImagePath;
    @SerializedName("secondaryContact")
    @Expose
    private String secondaryContact;
    @SerializedName("primaryContact")
    @Expose
    private String primaryContact;
    /**
     * Boxed Integer ids: an absent key gives null, and unboxing that null into an int throws
     * NullPointerException, as with stateId and countryId.
     */
    @SerializedName("districtId")
    @Expose
    private Integer districtId;
    @SerializedName("stateId")
    @Expose
    private Integer stateId;
    @SerializedName("countryId")
    @Expose
    private Integer countryId;
    @SerializedName("profileRejectReason")
    @Expose
    private String profileRejectReason;
    /**
     * This and the next three status values are strings, not booleans, so callers must compare
     * their text.
     */
    @SerializedName("proofApprovedStatus")
    @Expose
    private String proofApprovedStatus;
    @SerializedName("proofApprovalMessage")
    @Expose
    private String proofApprovalMessage;
    @SerializedName("deliveryAddressStatus")
    @Expose
    private String deliveryAddressStatus;
    @SerializedName("stateEnabled")
    @Expose
    private String stateEnabled;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("bdeWinner")
    @Expose
    private boolean bdeWinner;

    public String getRegistrationId() {
        return registrationId;
    }

    public int getProfileImageStatus() {
        return profileImageStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegisterVia() {
        return registerVia;
    }

    public String getProfileImagePathLow() {
        return profileImagePathLow;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getSecondaryContact() {
        return secondaryContact;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getProfileRejectReason() {
        return profileRejectReason;
    }

    public String getProofApprovedStatus() {
        return proofApprovedStatus;
    }

    public String getProofApprovalMessage() {
        return proofApprovalMessage;
    }

    public String getDeliveryAddressStatus() {
        return deliveryAddressStatus;
    }

    public String getStateEnabled() {
        return stateEnabled;
    }

    public boolean isBdeWinner() {
        return bdeWinner;
    }
}
