/*
 * Describes one participant in the array that GalleryNewAPI returns, mapped from JSON by
 * @SerializedName keys that each match their field's name. Values pass through plain getters and
 * setters with no checks. When the server omits a key, String fields stay null, booleans false and
 * ints 0. The order of fields and accessors has no effect on parsing.
 */
package com.quarora.yesbde.api.GalleryNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryNewList {
    /**
     * A missing or null onlineStatus reads as false, the same as an explicit false.
     */
    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getShowSponsorIcon() {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon) {
        this.showSponsorIcon = showSponsorIcon;
    }

    /**
     * Held as text rather than a boolean, so compare its contents; it is null when absent.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    public String getProfileImageLow() {
        return profileImageLow;
    }

    public void setProfileImageLow(String profileImageLow) {
        this.profileImageLow = profileImageLow;
    }

    /**
     * Counterpart of profileImage under its own key. The two are set independently, and either can
     * be null.
     */
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryFlagUrl")
    @Expose
    private String countryFlagUrl;
    /**
     * The date is kept as the server's string; no parsing or format check happens here.
     */
    @SerializedName("dateOfParticipation")
    @Expose
    private String dateOfParticipation;
    /**
     * firstName and lastName arrive separately. Building a display name is left to callers, who
     * must handle either one being null.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * documentMessage and documentsApproved are independent keys, so a message can be present
     * whatever the approval flag says.
     */
    @SerializedName("documentMessage")
    @Expose
    private String documentMessage;
    @SerializedName("documentsApproved")
    @Expose
    private boolean documentsApproved;
    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;
    /**
     * inRequest and outRequest are separate booleans, and nothing here stops both from being true;
     * missing keys give false.
     */
    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;
    @SerializedName("outRequest")
    @Expose
    private boolean outRequest;
    @SerializedName("profileExist")
    @Expose
    private boolean profileExist;
    /**
     * Integer status code with no constants defined here; a missing key reads as 0.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;
    /**
     * A missing participantId reads as 0, which can't be told apart from a real ID of 0.
     */
    @SerializedName("participantId")
    @Expose
    private int participantId;
    /**
     * The vote total is an int. A missing key gives 0, and a value beyond int range makes parsing
     * fail.
     */
    @SerializedName("participantVotes")
    @Expose
    private int participantVotes;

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

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public void setCountryFlagUrl(String countryFlagUrl) {
        this.countryFlagUrl = countryFlagUrl;
    }

    public String getDateOfParticipation() {
        return dateOfParticipation;
    }

    public void setDateOfParticipation(String dateOfParticipation) {
        this.dateOfParticipation = dateOfParticipation;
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

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getDocumentMessage() {
        return documentMessage;
    }

    public void setDocumentMessage(String documentMessage) {
        this.documentMessage = documentMessage;
    }

    public boolean isDocumentsApproved() {
        return documentsApproved;
    }

    public void setDocumentsApproved(boolean documentsApproved) {
        this.documentsApproved = documentsApproved;
    }

    public boolean isFlagExists() {
        return flagExists;
    }

    public void setFlagExists(boolean flagExists) {
        this.flagExists = flagExists;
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

    public boolean isProfileExist() {
        return profileExist;
    }

    public void setProfileExist(boolean profileExist) {
        this.profileExist = profileExist;
    }

    public int getFriendReqStatus() {
        return friendReqStatus;
    }

    public void setFriendReqStatus(int friendReqStatus) {
        this.friendReqStatus = friendReqStatus;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getParticipantVotes() {
        return participantVotes;
    }

    public void setParticipantVotes(int participantVotes) {
        this.participantVotes = participantVotes;
    }
}
