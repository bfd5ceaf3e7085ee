/*
 * Gson reads the reply to a donate request into this class, binding each private field to the JSON
 * key named in its @SerializedName, and each field has a getter and a setter. Gson fills the
 * fields by reflection, so a key missing from the reply leaves the int fields at 0, isVoted at
 * false, and the String fields and position at null. @Expose has an effect only when the Gson
 * instance is built to exclude fields without it; in that case every field here is still included.
 */
package com.quarora.yesbde.api.donate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonateResponce {



    @SerializedName("todayEarnedVotes")
    @Expose
    private int todayEarnedVotes;

    @SerializedName("todaysTotalDonation")
    @Expose
    private int todaysTotalDonation;

    /**
     * errorMessage, message, userMessage, voteBankMessage and status are separate keys, and each
     * one stays null unless the reply carries it.
     */
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public int getTodayEarnedVotes() {
        return todayEarnedVotes;
    }

    public void setTodayEarnedVotes(int todayEarnedVotes) {
        this.todayEarnedVotes = todayEarnedVotes;
    }

    public int getTodaysTotalDonation() {
        return todaysTotalDonation;
    }

    public void setTodaysTotalDonation(int todaysTotalDonation) {
        this.todaysTotalDonation = todaysTotalDonation;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    @SerializedName("numberOfTimesDonated")
    @Expose
    private int numberOfTimesDonated;

    public int getNumberOfTimesDonated() {
        return numberOfTimesDonated;
    }

    public void setNumberOfTimesDonated(int numberOfTimesDonated) {
        this.numberOfTimesDonated = numberOfTimesDonated;
    }


    /**
     * The getter is isVoted() and the setter is setVoted(), so the bean-style property name
     * differs from the JSON key; Gson reads and writes the field directly, so this naming does not
     * affect parsing.
     */
    @SerializedName("isVoted")
    @Expose
    private boolean isVoted;

    public boolean isVoted() {
        return isVoted;
    }

    public void setVoted(boolean voted) {
        isVoted = voted;
    }

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("userMessage")
    @Expose
    private String userMessage;

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }



    @SerializedName("expressionVotes")
    @Expose
    private int expressionVotes;

    public int getExpressionVotes() {
        return expressionVotes;
    }

    public void setExpressionVotes(int expressionVotes) {
        this.expressionVotes = expressionVotes;
    }

    @SerializedName("accumulatedCount")
    @Expose
    private int accumulatedCount;

    public int getAccumulatedCount() {
        return accumulatedCount;
    }

    public void setAccumulatedCount(int accumulatedCount) {
        this.accumulatedCount = accumulatedCount;
    }

    @SerializedName("voteBankMessage")
    @Expose
    private String voteBankMessage;

    public String getVoteBankMessage() {
        return voteBankMessage;
    }

    public void setVoteBankMessage(String voteBankMessage) {
        this.voteBankMessage = voteBankMessage;
    }



    @SerializedName("bonusCount")
    @Expose
    private int bonusCount;

    public int getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }


    /**
     * As with every int field here, an absent key reads as 0, which cannot be told apart from a
     * real quota of zero.
     */
    @SerializedName("dailyVoteQuota")
    @Expose
    private int dailyVoteQuota;




    public int getDailyVoteQuota() {
        return dailyVoteQuota;
    }

    public void setDailyVoteQuota(int dailyVoteQuota) {
        this.dailyVoteQuota = dailyVoteQuota;
    }


    /**
     * This field is Integer rather than int, so a reply without position yields null, and unboxing
     * getPosition() into an int then throws a NullPointerException.
     */
    @SerializedName("position")
    @Expose
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }





}
