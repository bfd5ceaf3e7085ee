/*
 * Gson model of the reply to a vote post. Each field is filled from the JSON key in its
 * @SerializedName, and the getters and setters only mirror the fields. Most counts are boxed
 * Integer and stay null when their key is missing. todaysTotalDonation and todayEarnedVotes are
 * primitive int and default to 0, so a 0 in either cannot be told apart from an absent value.
 */
package com.quarora.yesbde.api.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoteResponse {

    @SerializedName("expressionVotes")
    @Expose
    public Integer expressionVotes;
    @SerializedName("accumulatedCount")
    @Expose
    public Integer accumulatedCount;
    @SerializedName("voteBankMessage")
    @Expose
    public String voteBankMessage;
    @SerializedName("bonusCount")
    @Expose
    public Integer bonusCount;
    @SerializedName("dailyVoteQuota")
    @Expose
    public Integer dailyVoteQuota;
    @SerializedName("position")
    @Expose
    public Integer position;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("userMessage")
    @Expose
    public String userMessage;
    @SerializedName("numberOfTimesDonated")
    @Expose
    public Integer numberOfTimesDonated;
    /**
     * Private, unlike its neighbours, so outside code reaches it only through
     * getTodaysTotalDonation and setTodaysTotalDonation; Gson still fills it by reflection.
     */
    @SerializedName("todaysTotalDonation")
    @Expose
    private int todaysTotalDonation;

    /**
     * Boxed Boolean that is null when absent, so unboxing getVoted() into a boolean without a null
     * check throws NullPointerException.
     */
    @SerializedName("isVoted")
    @Expose
    public Boolean isVoted;
    @SerializedName("todayEarnedVotes")
    @Expose
    public int todayEarnedVotes;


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

    public Integer getNumberOfTimesDonated() {
        return numberOfTimesDonated;
    }

    public void setNumberOfTimesDonated(Integer numberOfTimesDonated) {
        this.numberOfTimesDonated = numberOfTimesDonated;
    }

    /**
     * Named getVoted rather than after the field. Gson binds by field, so this name has no effect
     * on the isVoted JSON key.
     */
    public Boolean getVoted() {
        return isVoted;
    }

    public void setVoted(Boolean voted) {
        isVoted = voted;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * Returns null rather than 0 when the reply omits expressionVotes; the same goes for the other
     * Integer getters.
     */
    public Integer getExpressionVotes() {
        return expressionVotes;
    }

    public void setExpressionVotes(Integer expressionVotes) {
        this.expressionVotes = expressionVotes;
    }

    public Integer getAccumulatedCount() {
        return accumulatedCount;
    }

    public void setAccumulatedCount(Integer accumulatedCount) {
        this.accumulatedCount = accumulatedCount;
    }

    public String getVoteBankMessage() {
        return voteBankMessage;
    }

    public void setVoteBankMessage(String voteBankMessage) {
        this.voteBankMessage = voteBankMessage;
    }

    public Integer getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(Integer bonusCount) {
        this.bonusCount = bonusCount;
    }

    public Integer getDailyVoteQuota() {
        return dailyVoteQuota;
    }

    public void setDailyVoteQuota(Integer dailyVoteQuota) {
        this.dailyVoteQuota = dailyVoteQuota;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
