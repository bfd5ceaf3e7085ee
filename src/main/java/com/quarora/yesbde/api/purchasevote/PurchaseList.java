/*
 * One purchasable plan as read by Gson from JSON: plan type, plan id, amount, rating and vote
 * count. There are no setters, so values change only through deserialization.
 */
package com.quarora.yesbde.api.purchasevote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseList {
    @SerializedName("planType")
    @Expose
    private String planType;
    @SerializedName("planId")
    @Expose
    private Integer planId;
    /**
     * Amount and rating arrive as strings, so any arithmetic needs parsing first; planId and votes
     * are boxed Integers and are null when absent.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("votes")
    @Expose
    private Integer votes;

    public String getPlanType() {
        return planType;
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getAmount() {
        return amount;
    }

    public String getRating() {
        return rating;
    }

    public Integer getVotes() {
        return votes;
    }
}
