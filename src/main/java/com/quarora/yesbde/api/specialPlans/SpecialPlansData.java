/*
 * Gson model for one subscription plan inside the list returned by getSpecialPlan. Each field is
 * bound by @SerializedName to its JSON key and has a plain getter and setter with no checks. The
 * fee, dates and enable flags are all kept as strings, so any parsing or comparison is left to the
 * caller. Only subscriptionTypeId is a primitive and reads 0 when its key is missing; the other
 * fields stay null, except conditionArray.
 */
package com.quarora.yesbde.api.specialPlans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialPlansData {

    @SerializedName("subscriptionTypeId")
    @Expose
    private int subscriptionTypeId;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("validFrom")
    @Expose
    private String validFrom;

    /**
     * Kept as text, so the amount arrives in whatever format the server sends and must be parsed
     * before any arithmetic; the currency is held separately above.
     */
    @SerializedName("subscriptionFee")
    @Expose
    private String subscriptionFee;

    @SerializedName("subscriptionTypeName")
    @Expose
    private String subscriptionTypeName;
    /**
     * This flag and the walletEnabled and couponEnabled flags are strings, not booleans, so
     * testing whether one is enabled means a string comparison in the caller.
     */
    @SerializedName("floatingBtnEnabled")
    @Expose
    private String floatingBtnEnabled;

    @SerializedName("walletEnabled")
    @Expose
    private String walletEnabled;

    /**
     * The JSON key itself is setValidTo, which is why the accessors are named getSetValidTo and
     * setSetValidTo.
     */
    @SerializedName("setValidTo")
    @Expose
    private String setValidTo;
    /**
     * Public and preset to an empty list, so it stays empty rather than null when the key is
     * absent; getConditionArray returns this same list, so changes made through it alter this
     * object.
     */
    @SerializedName("conditionArray")
    @Expose
    public List<String> conditionArray = new ArrayList<String>();
    @SerializedName("couponEnabled")
    @Expose
    private String couponEnabled;
    /**
     * The field name is capitalised but the JSON key is paymentFor; Gson binds by the annotation,
     * so renaming the field leaves the wire format unchanged.
     */
    @SerializedName("paymentFor")
    @Expose
    private String PaymentFor;

    public String getPaymentFor() {
        return PaymentFor;
    }

    public void setPaymentFor(String paymentFor) {
        PaymentFor = paymentFor;
    }

    public String getFloatingBtnEnabled() {
        return floatingBtnEnabled;
    }

    public void setFloatingBtnEnabled(String floatingBtnEnabled) {
        this.floatingBtnEnabled = floatingBtnEnabled;
    }

    public String getWalletEnabled() {
        return walletEnabled;
    }

    public void setWalletEnabled(String walletEnabled) {
        this.walletEnabled = walletEnabled;
    }

    public String getSetValidTo() {
        return setValidTo;
    }

    public void setSetValidTo(String setValidTo) {
        this.setValidTo = setValidTo;
    }

    public String getSubscriptionFee() {
        return subscriptionFee;
    }

    public void setSubscriptionFee(String subscriptionFee) {
        this.subscriptionFee = subscriptionFee;
    }

    public String getCouponEnabled() {
        return couponEnabled;
    }

    public void setCouponEnabled(String couponEnabled) {
        this.couponEnabled = couponEnabled;
    }


    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
    }

    public int getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(int subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public List<String> getConditionArray() {
        return conditionArray;
    }

    public void setConditionArray(List<String> conditionArray) {
        this.conditionArray = conditionArray;

    }
}
