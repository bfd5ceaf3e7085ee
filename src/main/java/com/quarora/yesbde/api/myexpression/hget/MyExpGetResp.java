/*
 * Gson target for the expression read response. Each field is bound to the JSON key in its
 * SerializedName, and Expose keeps the field when the Gson instance includes only exposed fields.
 * Plain getters and setters wrap each field with no checks or conversion. The int and boolean
 * fields keep 0 or false when their key is absent or null, so callers cannot tell a missing value
 * from a real zero or false.
 */
package com.quarora.yesbde.api.myexpression.hget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyExpGetResp {
    /**
     * Stays 0 if the key is absent, which looks the same as a 0 the server sent.
     */
    @SerializedName("expCategoryId")
    @Expose
    public int expCategoryId;
    @SerializedName("expCategory")
    @Expose
    public String expCategory;
    @SerializedName("birthDay")
    @Expose
    public String birthDay;
    @SerializedName("bottomMessage")
    @Expose
    public String bottomMessage;
    /**
     * Decoded as a String, not a boolean, so any check must compare the text the server sends.
     */
    @SerializedName("canSubmitExp")
    @Expose
    public String canSubmitExp;
    @SerializedName("expressionStatus")
    @Expose
    public String expressionStatus;
    @SerializedName("expressionText")
    @Expose
    public String expressionText;
    @SerializedName("expressionType")
    @Expose
    public String expressionType;
    /**
     * A primitive boolean, so an absent or null optOut decodes as false.
     */
    @SerializedName("optOut")
    @Expose
    public boolean optOut;
    @SerializedName("previousYearVotes")
    @Expose
    public String previousYearVotes;
    /**
     * A primitive int, so an absent userId reads as 0.
     */
    @SerializedName("userId")
    @Expose
    public int userId;

    public int getExpCategoryId() {
        return expCategoryId;
    }

    public void setExpCategoryId(int expCategoryId) {
        this.expCategoryId = expCategoryId;
    }

    public String getExpCategory() {
        return expCategory;
    }

    public void setExpCategory(String expCategory) {
        this.expCategory = expCategory;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBottomMessage() {
        return bottomMessage;
    }

    public void setBottomMessage(String bottomMessage) {
        this.bottomMessage = bottomMessage;
    }


    public String getCanSubmitExp() {
        return canSubmitExp;
    }

    public void setCanSubmitExp(String canSubmitExp) {
        this.canSubmitExp = canSubmitExp;
    }

    public String getExpressionStatus() {
        return expressionStatus;
    }

    public void setExpressionStatus(String expressionStatus) {
        this.expressionStatus = expressionStatus;
    }

    public String getExpressionText() {
        return expressionText;
    }

    public void setExpressionText(String expressionText) {
        this.expressionText = expressionText;
    }

    public String getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(String expressionType) {
        this.expressionType = expressionType;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public String getPreviousYearVotes() {
        return previousYearVotes;
    }

    public void setPreviousYearVotes(String previousYearVotes) {
        this.previousYearVotes = previousYearVotes;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
