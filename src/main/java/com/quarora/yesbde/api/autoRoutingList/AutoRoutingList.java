/*
 * Holds the auto-routing response body: the JSON key exchangeAutoRoutingList becomes a list of
 * AutoRoutingListItems.
 */
package com.quarora.yesbde.api.autoRoutingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AutoRoutingList {

    /**
     * The JSON key differs from the field and accessor names; the empty-list initializer means an
     * absent key yields an empty list.
     */
    @SerializedName("exchangeAutoRoutingList")
    @Expose
    private List<AutoRoutingListItems> exchangeFnfBdayList = new ArrayList<>();

    public List<AutoRoutingListItems> getExchangeFnfBdayList() {
        return exchangeFnfBdayList;
    }

    public void setExchangeFnfBdayList(List<AutoRoutingListItems> exchangeFnfBdayList) {
        this.exchangeFnfBdayList = exchangeFnfBdayList;
    }
}
