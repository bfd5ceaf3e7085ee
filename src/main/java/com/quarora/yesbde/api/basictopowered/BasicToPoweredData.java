/*
 * Describes one entry of BasicToPoweredList.subscriptionTypeArray as Gson-mapped fields, each with
 * a getter and setter. The flags, fee and dates arrive as strings, so callers compare or parse
 * text themselves. Only subscriptionTypeId is numeric, and it reads 0 when its key is absent.
 */
package com.quarora.yesbde.api.basictopowered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasicToPoweredData {

    /**
     * couponEnabled and walletEnabled are Strings, not booleans; a missing key leaves null, and
     * calling equals on that null throws.
     */
    @SerializedName("couponEnabled")
    @Expose
    private String couponEnabled;

    /**
     * subscriptionFee is kept as text next to currency; nothing is parsed here, so decimals and
     * formatting are exactly what the server sent.
     */
    @SerializedName("subscriptionFee")
    @Expose
    private String subscriptionFee;

    /**
     * The JSON key is literally setValidTo, which is why the accessors are named getSetValidTo and
     * setSetValidTo.
     */
    @SerializedName("setValidTo")
    @Expose
    private String setValidTo;

    @SerializedName("walletEnabled")
    @Expose
    private String walletEnabled;

    @SerializedName("inAppId")
    @Expose
    private String inAppId;

    @SerializedName("subscriptionTypeName")
    @Expose
    private String subscriptionTypeName;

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
     * Public and also reachable through accessors. The class has only the implicit no-argument
     * constructor, so Gson runs this initializer. The list is empty rather than null when
     * conditionArray is absent.
     */
    @SerializedName("conditionArray")
    @Expose
    public List<String> conditionArray = new ArrayList<>();

    public String getInAppId() {
        return inAppId;
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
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
