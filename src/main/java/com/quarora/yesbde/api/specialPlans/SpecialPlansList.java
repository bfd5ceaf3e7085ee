/*
 * Gson wrapper for the getSpecialPlan response, holding the plans under the subscriptionTypeArray
 * key.
 */
package com.quarora.yesbde.api.specialPlans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialPlansList {
    /**
     * Preset to an empty list, so a response without the key still yields an empty list; the
     * getter returns this same list object.
     */
    @SerializedName("subscriptionTypeArray")
    @Expose
    private List<SpecialPlansData> subscriptionTypeArray = new ArrayList<SpecialPlansData>();


    public List<SpecialPlansData> getSubscriptionTypeArray() {
        return subscriptionTypeArray;
    }

    public void setSubscriptionTypeArray(List<SpecialPlansData> subscriptionTypeArray) {
        this.subscriptionTypeArray = subscriptionTypeArray;
    }
}
