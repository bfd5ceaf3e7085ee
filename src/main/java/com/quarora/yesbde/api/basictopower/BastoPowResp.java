/*
 * Models the reply to BastoPowAPI.postbop as Gson-mapped public fields plus a getter and setter
 * for each. A constructor sets all nine fields. Numbers are boxed Integers, so a key the server
 * omits stays null. Unboxing such a value into an int throws NullPointerException. validFrom and
 * validTo stay unparsed strings.
 */
package com.quarora.yesbde.api.basictopower;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BastoPowResp {

    @SerializedName("validFrom")
    @Expose
    public String validFrom;

    @SerializedName("validTo")
    @Expose
    public String validTo;

    /**
     * finalAmount, subscriptionDays and validDays are separate values from the server; none is
     * derived from the others or from the validFrom and validTo strings here.
     */
    @SerializedName("finalAmount")
    @Expose
    public Integer finalAmount;

    @SerializedName("subscriptionDays")
    @Expose
    public Integer subscriptionDays;

    @SerializedName("userId")
    @Expose
    public Integer userId;

    @SerializedName("paymentType")
    @Expose
    public Integer paymentType;

    @SerializedName("subscriptionType")
    @Expose
    public Integer subscriptionType;

    @SerializedName("validDays")
    @Expose
    public Integer validDays;

    /**
     * With no no-argument constructor, Gson creates this object without running constructors or
     * field initializers. The list is therefore null, not empty, when conditionsList is absent
     * from the JSON.
     */
    @SerializedName("conditionsList")
    @Expose
    public List<String> conditionsList = new ArrayList<>();


    /**
     * Parameters run in alphabetical order, not field order, so positional arguments must be
     * conditionsList, finalAmount, paymentType, subscriptionDays, subscriptionType, userId,
     * validDays, validFrom, validTo. The passed list reference is stored directly.
     */
    public BastoPowResp(List<String> conditionsList, Integer finalAmount, Integer paymentType, Integer subscriptionDays, Integer subscriptionType, Integer userId, Integer validDays, String validFrom, String validTo) {
        this.conditionsList = conditionsList;
        this.finalAmount = finalAmount;
        this.paymentType = paymentType;
        this.subscriptionDays = subscriptionDays;
        this.subscriptionType = subscriptionType;
        this.userId = userId;
        this.validDays = validDays;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public List<String> getConditionsList() {
        return conditionsList;
    }

    public void setConditionsList(List<String> conditionsList) {
        this.conditionsList = conditionsList;
    }

    public Integer getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(Integer finalAmount) {
        this.finalAmount = finalAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getSubscriptionDays() {
        return subscriptionDays;
    }

    public void setSubscriptionDays(Integer subscriptionDays) {
        this.subscriptionDays = subscriptionDays;
    }

    public Integer getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getValidDays() {
        return validDays;
    }

    public void setValidDays(Integer validDays) {
        this.validDays = validDays;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
