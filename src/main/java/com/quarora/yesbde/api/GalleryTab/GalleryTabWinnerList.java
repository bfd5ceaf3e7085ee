/*
 * Holds one participant record that Gson fills from JSON, binding each field to the key named in
 * its @SerializedName string. Gson reads and writes the fields directly, so getters and setters
 * serve only app code. A key absent from the JSON leaves false, 0 or null. Setters assign without
 * checks and make no request.
 */
package com.quarora.yesbde.api.GalleryTab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryTabWinnerList
{
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Stored as sent; nothing here ties it to flagExists, so callers read the two independently.
     */
    @SerializedName("countryFlagUrl")
    @Expose
    private String countryFlagUrl;

    @SerializedName("country")
    @Expose
    private String country;

    /**
     * Kept as a raw string with no date parsing, so its format is whatever the server sends.
     */
    @SerializedName("dateOfParticipation")
    @Expose
    private String dateOfParticipation;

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
     * A second image string beside profileImage; each is null on its own when its key is absent.
     */
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;

    @SerializedName("documentsApproved")
    @Expose
    private boolean documentsApproved;

    @SerializedName("documentMessage")
    @Expose
    private String documentMessage;

    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;

    /**
     * Two separate flags, inRequest and outRequest, so both may be true or both false at once;
     * nothing here keeps them exclusive.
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
     * An integer code whose values are not defined in this class; an absent key reads as 0.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;

    /**
     * Plain int that is 0 when the key is absent, so a real id of 0 cannot be told apart from no
     * id.
     */
    @SerializedName("participantId")
    @Expose
    private int participantId;

    /**
     * A JSON number outside the int range, such as 3000000000, makes Gson throw a
     * JsonSyntaxException for the whole response rather than wrapping the value.
     */
    @SerializedName("participantVotes")
    @Expose
    private int participantVotes;

    /**
     * A string, not a boolean, so callers must compare its text; a JSON true here is read as the
     * string "true".
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    public boolean isDocumentsApproved()
    {
        return documentsApproved;
    }

    public void setDocumentsApproved(boolean documentsApproved)
    {
        this.documentsApproved = documentsApproved;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCountryFlagUrl()
    {
        return countryFlagUrl;
    }

    public void setCountryFlagUrl(String countryFlagUrl)
    {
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

    public String getProfileImageLow() {
        return profileImageLow;
    }

    public void setProfileImageLow(String profileImageLow) {
        this.profileImageLow = profileImageLow;
    }

    public String getDocumentMessage() {
        return documentMessage;
    }

    public void setDocumentMessage(String documentMessage) {
        this.documentMessage = documentMessage;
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

    /**
     * Accepts any int; no check limits it to the codes the server uses.
     */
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

    /**
     * Replaces the count outright; nothing here adds to or recounts votes.
     */
    public void setParticipantVotes(int participantVotes) {
        this.participantVotes = participantVotes;
    }

    public String getShowSponsorIcon()
    {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon)
    {
        this.showSponsorIcon = showSponsorIcon;
    }

    public boolean isOnlineStatus()
    {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus)
    {
        this.onlineStatus = onlineStatus;
    }
}
