/*
 * Models the JSON body returned by the read-view POST in ReadUserAPI, whose request is a
 * ReadUserData. Gson maps each key named in @SerializedName onto a public field. Each getter and
 * setter pair reads or overwrites that same field, so code using either path sees one shared
 * value. No field is derived or checked.
 */
package com.quarora.yesbde.api.readuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Because the fields are public, code can also write them directly and skip the setters. No setter
 * does anything beyond assignment, so both ways give the same result.
 */
public class ReadUserResponse {

    /**
     * The string fields stay null when their keys are missing from the response, so callers must
     * check them before use.
     */
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("expressionText")
    @Expose
    public String expressionText;

    /**
     * The int counters and limits default to 0 when missing, so a value of 0 may mean either a
     * real zero or an omitted key.
     */
    @SerializedName("dailyVoteQuota")
    @Expose
    public int dailyVoteQuota;

    @SerializedName("maxDonationBeforeTen")
    @Expose
    public int maxDonationBeforeTen;

    @SerializedName("maxDonationAfterTen")
    @Expose
    public int maxDonationAfterTen;

    /**
     * The boolean flags default to false when missing, with the same ambiguity as the int fields.
     */
    @SerializedName("voted")
    @Expose
    public boolean voted;

    @SerializedName("language")
    @Expose
    public String language;

    @SerializedName("voteBankMessage")
    @Expose
    public String voteBankMessage;

    @SerializedName("todaysWinner")
    @Expose
    public boolean todaysWinner;

    @SerializedName("accumulatedCount")
    @Expose
    public int accumulatedCount;

    @SerializedName("numberOfTimesDonation")
    @Expose
    public int numberOfTimesDonation;

    @SerializedName("userMessage")
    @Expose
    public String userMessage;

    @SerializedName("expressionLowUrl")
    @Expose
    public String expressionLowUrl;

    /**
     * friendReqStatus is an int while inReqStatus is a boolean, and they are read as separate
     * values with nothing here tying one to the other.
     */
    @SerializedName("friendReqStatus")
    @Expose
    public int friendReqStatus;

    @SerializedName("inReqStatus")
    @Expose
    public boolean inReqStatus;

    /**
     * Accessors follow bean naming, with is for booleans and get for other types, and each touches
     * only its own field.
     */
    public boolean isInReqStatus() {
        return inReqStatus;
    }

    public void setInReqStatus(boolean inReqStatus) {
        this.inReqStatus = inReqStatus;
    }

    public int getFriendReqStatus() {
        return friendReqStatus;
    }

    public void setFriendReqStatus(int friendReqStatus) {
        this.friendReqStatus = friendReqStatus;
    }

    public String getExpressionLowUrl() {
        return expressionLowUrl;
    }

    public void setExpressionLowUrl(String expressionLowUrl) {
        this.expressionLowUrl = expressionLowUrl;
    }


    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }


    public int getNumberOfTimesDonation() {
        return numberOfTimesDonation;
    }

    public void setNumberOfTimesDonation(int numberOfTimesDonation) {
        this.numberOfTimesDonation = numberOfTimesDonation;
    }

    public int getAccumulatedCount() {
        return accumulatedCount;
    }

    public void setAccumulatedCount(int accumulatedCount) {
        this.accumulatedCount = accumulatedCount;
    }


    public boolean isTodaysWinner() {
        return todaysWinner;
    }

    public void setTodaysWinner(boolean todaysWinner) {
        this.todaysWinner = todaysWinner;
    }

    public String getVoteBankMessage() {
        return voteBankMessage;
    }

    public void setVoteBankMessage(String voteBankMessage) {
        this.voteBankMessage = voteBankMessage;
    }

    public int getMaxDonationAfterTen() {
        return maxDonationAfterTen;
    }

    public void setMaxDonationAfterTen(int maxDonationAfterTen) {
        this.maxDonationAfterTen = maxDonationAfterTen;
    }



    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public int getDailyVoteQuota() {
        return dailyVoteQuota;
    }

    public void setDailyVoteQuota(int dailyVoteQuota) {
        this.dailyVoteQuota = dailyVoteQuota;
    }

    public int getMaxDonationBeforeTen() {
        return maxDonationBeforeTen;
    }

    public void setMaxDonationBeforeTen(int maxDonationBeforeTen) {
        this.maxDonationBeforeTen = maxDonationBeforeTen;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExpressionText() {
        return expressionText;
    }

    public void setExpressionText(String expressionText) {
        this.expressionText = expressionText;
    }

}
