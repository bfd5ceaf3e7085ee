/*
 * Carries the profile returned by the yesbdeProfile call. Gson maps each JSON key named in
 * @SerializedName onto a field, and callers can read values either directly, since many fields are
 * public, or through getters and setters that only read and write the field. Nothing here
 * validates or converts values, so the types and nulls the server sends arrive unchanged. Every
 * field carries @Expose, so the mapping is the same whether or not the Gson instance excludes
 * unannotated fields.
 */
package com.quarora.yesbde.api.appuser.drawer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUser {

    /**
     * This is a boxed Integer, so an absent or null accumulatedVotes key leaves it null. Unboxing
     * it into an int then throws NullPointerException.
     */
    @SerializedName("accumulatedVotes")
    @Expose
    public Integer accumulatedVotes;
    /**
     * As a Boolean wrapper this has three states: true, false, or null when the key is missing. A
     * plain if (birthToday) on null throws NullPointerException.
     */
    @SerializedName("birthToday")
    @Expose
    public Boolean birthToday;

    /**
     * Unlike the boxed flags, this is a primitive boolean. A missing key leaves it false, and Gson
     * skips a JSON null for a primitive, so it also stays false.
     */
    @SerializedName("showRequestVote")
    @Expose
    public boolean showRequestVote;
    @SerializedName("shareText")
    @Expose
    public String shareText;
    /**
     * This is a Double wrapper. JSON numbers with or without a fraction both parse into it, and an
     * absent key leaves it null.
     */
    @SerializedName("rating")
    @Expose
    public Double rating;
    /**
     * This is stored as a String, so Gson accepts either a quoted value or a bare JSON number here
     * and keeps the text as sent.
     */
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("contactNumber")
    @Expose
    public String contactNumber;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("scrollMessage")
    @Expose
    public String scrollMessage;
    @SerializedName("profileImagePath")
    @Expose
    public String profileImagePath;

    @SerializedName("registrationId")
    @Expose
    public String registrationId;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("subscribeMessage")
    @Expose
    public String subscribeMessage;
    /**
     * The codes are not interpreted in this class. The field stays null when absent, so compare
     * with equals or null-check before unboxing.
     */
    @SerializedName("userType")
    @Expose
    public Integer userType;
    /**
     * todayDonated and todayEarned are boxed like accumulatedVotes and carry the same null risk
     * when unboxed.
     */
    @SerializedName("todayDonated")
    @Expose
    public Integer todayDonated;
    @SerializedName("todayEarned")
    @Expose
    public Integer todayEarned;
    @SerializedName("customerCareNo")
    @Expose
    public String customerCareNo;
    /**
     * yesWallet and activeSubscriptions are primitive ints, so an absent key leaves 0. That result
     * cannot be told apart from a real zero sent by the server.
     */
    @SerializedName("yesWallet")
    @Expose
    public int yesWallet;
    @SerializedName("activeSubscriptions")
    @Expose
    public int activeSubscriptions;

    /**
     * From here on the fields are private and reachable only through their accessors. The JSON
     * mapping still works, since Gson sets fields reflectively regardless of access.
     */
    @SerializedName("userFlagUrl")
    @Expose
    private String userFlagUrl;

    @SerializedName("pageAfterLogin")
    @Expose
    private String pageAfterLogin;

    /**
     * This flag-like value is kept as a String rather than a boolean, so any check of it works on
     * its text. It is null when absent.
     */
    @SerializedName("showMagicPlan")
    @Expose
    private String showMagicPlan;

    @SerializedName("festBanner1")
    @Expose
    private String festBanner1;

    @SerializedName("festBanner2")
    @Expose
    private String festBanner2;

    @SerializedName("festBanner3")
    @Expose
    private String festBanner3;

    @SerializedName("superTitleMsg")
    @Expose
    private String superTitleMsg;

    /**
     * reqVoteCount and maxReqVoteCount are Strings, so any numeric comparison between them needs
     * parsing first. A null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    @SerializedName("reqVoteCount")
    @Expose
    private String reqVoteCount;

    @SerializedName("maxReqVoteCount")
    @Expose
    private String maxReqVoteCount;

    @SerializedName("whatsAppNo")
    @Expose
    private String whatsAppNo;

    public String getShowMagicPlan() {
        return showMagicPlan;
    }

    public void setShowMagicPlan(String showMagicPlan) {
        this.showMagicPlan = showMagicPlan;
    }

    public String getPageAfterLogin() {
        return pageAfterLogin;
    }

    public void setPageAfterLogin(String pageAfterLogin) {
        this.pageAfterLogin = pageAfterLogin;
    }

    public String getUserFlagUrl() {
        return userFlagUrl;
    }

    public void setUserFlagUrl(String userFlagUrl) {
        this.userFlagUrl = userFlagUrl;
    }

    /**
     * This field is declared among the accessors yet is mapped like the others, because Gson binds
     * by field, not by position in the class. The Boolean wrapper can be null.
     */
    @SerializedName("phoneNoAlert")
    @Expose
    private Boolean phoneNoAlert;

    public Boolean getPhoneNoAlert() {
        return phoneNoAlert;
    }

    public void setPhoneNoAlert(Boolean phoneNoAlert) {
        this.phoneNoAlert = phoneNoAlert;
    }

    public String getFestBanner1() {
        return festBanner1;
    }

    public void setFestBanner1(String festBanner1) {
        this.festBanner1 = festBanner1;
    }

    public String getFestBanner2() {
        return festBanner2;
    }

    public void setFestBanner2(String festBanner2) {
        this.festBanner2 = festBanner2;
    }

    public String getFestBanner3() {
        return festBanner3;
    }

    public void setFestBanner3(String festBanner3) {
        this.festBanner3 = festBanner3;
    }

    public String getSuperTitleMsg() {
        return superTitleMsg;
    }

    public void setSuperTitleMsg(String superTitleMsg) {
        this.superTitleMsg = superTitleMsg;
    }

    public String getReqVoteCount() {
        return reqVoteCount;
    }

    public void setReqVoteCount(String reqVoteCount) {
        this.reqVoteCount = reqVoteCount;
    }

    public String getMaxReqVoteCount() {
        return maxReqVoteCount;
    }

    public void setMaxReqVoteCount(String maxReqVoteCount) {
        this.maxReqVoteCount = maxReqVoteCount;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }

    public void setWhatsAppNo(String whatsAppNo) {
        this.whatsAppNo = whatsAppNo;
    }

    /**
     * Like showMagicPlan, this is a flag held as String text and is null when the key is missing.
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

    /**
     * This getter follows the isX form for the primitive flag, while the boxed flags use getX and
     * may return null.
     */
    public boolean isShowRequestVote() {
        return showRequestVote;
    }

    public void setShowRequestVote(boolean showRequestVote) {
        this.showRequestVote = showRequestVote;
    }

    public String getCustomerCareNo() {
        return customerCareNo;
    }

    public void setCustomerCareNo(String customerCareNo) {
        this.customerCareNo = customerCareNo;
    }

    public Integer getAccumulatedVotes() {
        return accumulatedVotes;
    }

    public void setAccumulatedVotes(Integer accumulatedVotes) {
        this.accumulatedVotes = accumulatedVotes;
    }

    public Boolean getBirthToday() {
        return birthToday;
    }

    public void setBirthToday(Boolean birthToday) {
        this.birthToday = birthToday;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getProfileImagePath() {
        return profileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getScrollMessage() {
        return scrollMessage;
    }

    public void setScrollMessage(String scrollMessage) {
        this.scrollMessage = scrollMessage;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubscribeMessage() {
        return subscribeMessage;
    }

    public void setSubscribeMessage(String subscribeMessage) {
        this.subscribeMessage = subscribeMessage;
    }

    public Integer getTodayDonated() {
        return todayDonated;
    }

    public void setTodayDonated(Integer todayDonated) {
        this.todayDonated = todayDonated;
    }

    public Integer getTodayEarned() {
        return todayEarned;
    }

    public void setTodayEarned(Integer todayEarned) {
        this.todayEarned = todayEarned;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Returns 0, not null, when the profile lacked a yesWallet key.
     */
    public int getYesWallet() {
        return yesWallet;
    }

    public void setYesWallet(int yesWallet) {
        this.yesWallet = yesWallet;
    }

    public int getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public void setActiveSubscriptions(int activeSubscriptions) {
        this.activeSubscriptions = activeSubscriptions;
    }

}
