/*
 * Wraps the exchangeFnfBdayList array of the response that FnFBirthdayListAPI returns.
 */
package com.quarora.yesbde.api.FnFBirthdays;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FnFBirthdayList {
    /**
     * The list starts empty, so a response without this key leaves an empty list rather than null.
     * An explicit JSON null, or null passed to the setter, still yields null.
     */
    @SerializedName("exchangeFnfBdayList")
    @Expose
    private List<FnFBirthdayListItems> exchangeFnfBdayList = new ArrayList<>();

    public List<FnFBirthdayListItems> getExchangeFnfBdayList() {
        return exchangeFnfBdayList;
    }

    public void setExchangeFnfBdayList(List<FnFBirthdayListItems> exchangeFnfBdayList) {
        this.exchangeFnfBdayList = exchangeFnfBdayList;
    }
}
