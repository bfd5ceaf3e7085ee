/*
 * Holds one entry of the vote request list, which Gson fills from JSON by matching each
 * @SerializedName key to its field. Gson sets fields directly, so accessors serve only app code
 * and their names do not affect parsing. Absent keys leave defaults: for example {"userId": 7,
 * "voteCount": 3} yields voted false, position 0 and fullName null. Setters change only this
 * object.
 */
package com.quarora.yesbde.api.InVoteRequestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InVoteRequestListItems
{
    /**
     * Independent of voted, inRequest and automatic; nothing here keeps these flags consistent
     * with each other.
     */
    @SerializedName("requestVote")
    @Expose
    private boolean requestVote;

    /**
     * An int, so a JSON id beyond the int range makes Gson reject the whole response.
     */
    @SerializedName("userId")
    @Expose
    private int userId;

    @SerializedName("voted")
    @Expose
    private boolean voted;

    /**
     * Integer code with no meaning defined here; 0 when absent.
     */
    @SerializedName("friendReqStatus")
    @Expose
    private int friendReqStatus;

    @SerializedName("automatic")
    @Expose
    private boolean automatic;

    @SerializedName("flagExists")
    @Expose
    private boolean flagExists;

    @SerializedName("inRequest")
    @Expose
    private boolean inRequest;

    @SerializedName("todaysWinner")
    @Expose
    private boolean todaysWinner;

    /**
     * Paired in name with expressionType, but the two are stored and set separately with no check
     * between them.
     */
    @SerializedName("expressionId")
    @Expose
    private int expressionId;

    @SerializedName("birthdayPhotoUrl")
    @Expose
    private String birthdayPhotoUrl;

    /**
     * A second photo string beside birthdayPhotoUrl; either may be null on its own.
     */
    @SerializedName("birthdayPhotoUrlLow")
    @Expose
    private String birthdayPhotoUrlLow;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    /**
     * Kept apart from flagExists; a path may be present while flagExists is false, as nothing
     * links them.
     */
    @SerializedName("flagPath")
    @Expose
    private String flagPath;

    /**
     * Overwritten by setVoteCount rather than incremented; no method here adds votes.
     */
    @SerializedName("voteCount")
    @Expose
    private int voteCount;

    @SerializedName("countryName")
    @Expose
    private String countryName;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Taken as sent and not recomputed from voteCount, so the two can disagree after a local
     * setVoteCount.
     */
    @SerializedName("position")
    @Expose
    private int position;

    /**
     * A count stored as int; an absent key gives 0, so no donations and no data look the same.
     */
    @SerializedName("numberOfTimesDonation")
    @Expose
    private int numberOfTimesDonation;

    @SerializedName("onlineStatus")
    @Expose
    private boolean onlineStatus;

    @SerializedName("expressionType")
    @Expose
    private String expressionType;

    /**
     * Typed as String; a JSON boolean true is read as the text "true", so callers compare strings.
     */
    @SerializedName("showSponsorIcon")
    @Expose
    private String showSponsorIcon;

    public String getShowSponsorIcon()
    {
        return showSponsorIcon;
    }

    public void setShowSponsorIcon(String showSponsorIcon)
    {
        this.showSponsorIcon = showSponsorIcon;
    }

    public String getBirthdayPhotoUrlLow()
    {
        return birthdayPhotoUrlLow;
    }

    public void setBirthdayPhotoUrlLow(String birthdayPhotoUrlLow)
    {
        this.birthdayPhotoUrlLow = birthdayPhotoUrlLow;
    }

    public int getExpressionId()
    {
        return expressionId;
    }

    public void setExpressionId(int expressionId)
    {
        this.expressionId = expressionId;
    }

    public String getBirthdayPhotoUrl()
    {
        return birthdayPhotoUrl;
    }

    public void setBirthdayPhotoUrl(String birthdayPhotoUrl)
    {
        this.birthdayPhotoUrl = birthdayPhotoUrl;
    }

    public int getVoteCount()
    {
        return voteCount;
    }

    public void setVoteCount(int voteCount)
    {
        this.voteCount = voteCount;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public boolean isVoted()
    {
        return voted;
    }

    public void setVoted(boolean voted)
    {
        this.voted = voted;
    }

    public int getPosition()
    {
        return position;
    }

    /**
     * Any int is accepted, including 0 or negatives.
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getNumberOfTimesDonation()
    {
        return numberOfTimesDonation;
    }

    public void setNumberOfTimesDonation(int numberOfTimesDonation)
    {
        this.numberOfTimesDonation = numberOfTimesDonation;
    }

    public int getFriendReqStatus()
    {
        return friendReqStatus;
    }

    public void setFriendReqStatus(int friendReqStatus)
    {
        this.friendReqStatus = friendReqStatus;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public boolean isFlagExists()
    {
        return flagExists;
    }

    public void setFlagExists(boolean flagExists)
    {
        this.flagExists = flagExists;
    }

    public String getFlagPath()
    {
        return flagPath;
    }

    public void setFlagPath(String flagPath)
    {
        this.flagPath = flagPath;
    }

    /**
     * Boolean getters use the is prefix; the JSON keys stay as written in the field annotations.
     */
    public boolean isTodaysWinner()
    {
        return todaysWinner;
    }

    public void setTodaysWinner(boolean todaysWinner)
    {
        this.todaysWinner = todaysWinner;
    }

    public boolean isInRequest()
    {
        return inRequest;
    }

    public void setInRequest(boolean inRequest)
    {
        this.inRequest = inRequest;
    }

    public boolean isAutomatic()
    {
        return automatic;
    }

    public void setAutomatic(boolean automatic)
    {
        this.automatic = automatic;
    }

    public String getFullName()
    {
        return fullName;
    }

    /**
     * Accepts null or empty text unchanged; no trimming or validation is done.
     */
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public boolean isRequestVote()
    {
        return requestVote;
    }

    public void setRequestVote(boolean requestVote)
    {
        this.requestVote = requestVote;
    }

    public boolean isOnlineStatus()
    {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus)
    {
        this.onlineStatus = onlineStatus;
    }

    public String getExpressionType()
    {
        return expressionType;
    }

    public void setExpressionType(String expressionType)
    {
        this.expressionType = expressionType;
    }
}
