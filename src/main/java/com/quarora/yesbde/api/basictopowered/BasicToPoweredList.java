/*
 * Wraps the getUpgradePlan response: the JSON key subscriptionTypeArray becomes a list of
 * BasicToPoweredData entries.
 */
package com.quarora.yesbde.api.basictopowered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasicToPoweredList {

    /**
     * Gson uses the implicit no-argument constructor, so this initializer runs and an absent key
     * yields an empty list, not null.
     */
    @SerializedName("subscriptionTypeArray")
    @Expose
    private List<BasicToPoweredData> subscriptionTypeArray = new ArrayList<>();

    public List<BasicToPoweredData> getSubscriptionTypeArray() {
        return subscriptionTypeArray;
    }

    public void setSubscriptionTypeArray(List<BasicToPoweredData> subscriptionTypeArray) {
        this.subscriptionTypeArray = subscriptionTypeArray;
    }
}
