/*
 * Gson model for one record of the notification-counter response. Each int field is filled from
 * the JSON key named in its @SerializedName. The getters and setters only read and write those
 * same public fields. A key missing from the JSON leaves its field at 0, so callers cannot tell a
 * zero count from an absent key.
 */
package com.quarora.yesbde.api.notifncounter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CounterList {

    /**
     * Fields are public, so code may skip the accessors; both routes read and write the same
     * storage.
     */
    @SerializedName("newImageCount")
    @Expose
    public int newImageCount;
    @SerializedName("inboxCounter")
    @Expose
    public int inboxCounter;
    @SerializedName("bonusCount")
    @Expose
    public int bonusCount;


    @SerializedName("unreadChatCount")
    @Expose
    public int unreadChatCount;

    @SerializedName("myXchangeCounter")
    @Expose
    public int myXchangeCounter;

    /**
     * Maps to the autoRoutingCounter key, which is separate from the totalAutoRoutingCounter field
     * further down.
     */
    @SerializedName("autoRoutingCounter")
    @Expose
    public int autoRoutingCounter;

    @SerializedName("voteRequestCounter")
    @Expose
    public int voteRequestCounter;

    /**
     * The annotation order differs from the other fields but has no effect, because Gson reads
     * both annotations the same way.
     */
    @Expose
    @SerializedName("inReqCounter")
    public int inReqCounter;
    @Expose
    @SerializedName("friendBirthdayCounter")
    public int friendBirthdayCounter;

    /**
     * The accessors below are plain pass-throughs with no range checks, so a setter stores any int
     * it is given, including negatives.
     */
    public int getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    public int getInReqCounter() {
        return inReqCounter;
    }

    public void setInReqCounter(int inReqCounter) {
        this.inReqCounter = inReqCounter;
    }

    public int getInboxCounter() {
        return inboxCounter;
    }

    public void setInboxCounter(int inboxCounter) {
        this.inboxCounter = inboxCounter;
    }

    public int getNewImageCount() {
        return newImageCount;
    }

    public void setNewImageCount(int newImageCount) {
        this.newImageCount = newImageCount;
    }

    public int getUnreadChatCount() {
        return unreadChatCount;
    }

    public void setUnreadChatCount(int unreadChatCount) {
        this.unreadChatCount = unreadChatCount;
    }

    public int getMyXchangeCounter() {
        return myXchangeCounter;
    }

    public void setMyXchangeCounter(int myXchangeCounter) {
        this.myXchangeCounter = myXchangeCounter;
    }

    public int getAutoRoutingCounter() {
        return autoRoutingCounter;
    }

    public void setAutoRoutingCounter(int autoRoutingCounter) {
        this.autoRoutingCounter = autoRoutingCounter;
    }

    public int getVoteRequestCounter() {
        return voteRequestCounter;
    }

    public void setVoteRequestCounter(int voteRequestCounter) {
        this.voteRequestCounter = voteRequestCounter;
    }

    public int getFriendBirthdayCounter() {
        return friendBirthdayCounter;
    }

    public void setFriendBirthdayCounter(int friendBirthdayCounter) {
        this.friendBirthdayCounter = friendBirthdayCounter;
    }

    /**
     * Declared after the accessors but deserialized like the other counters, from its own
     * totalAutoRoutingCounter key.
     */
    @SerializedName("totalAutoRoutingCounter")
    @Expose
    public int totalAutoRoutingCounter;

    public int getTotalAutoRoutingCounter() {
        return totalAutoRoutingCounter;
    }

    public void setTotalAutoRoutingCounter(int totalAutoRoutingCounter) {
        this.totalAutoRoutingCounter = totalAutoRoutingCounter;
    }
}
