/*
 * Top-level body returned by XchangeListAPI.getToday, holding two arrays that Gson maps into
 * XchangesList and XchangesdonationList elements.
 */
package com.quarora.yesbde.api.xchanges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XchangeList {
    @SerializedName("exchangeList")
    @Expose
    private java.util.List<XchangesList> xchangesList = new ArrayList<>();

    /**
     * Starts empty, so an absent userDonationDetails key gives an empty list; the getter returns
     * this live list.
     */
    @SerializedName("userDonationDetails")
    @Expose
    private java.util.List<XchangesdonationList> xchangesDonationList = new ArrayList<>();


    public List<XchangesList> getXchangesList() {
        return xchangesList;
    }

    public void setXchangesList(List<XchangesList> xchangesList) {
        this.xchangesList = xchangesList;
    }

    public List<XchangesdonationList> getXchangesDonationList() {
        return xchangesDonationList;
    }

    public void setXchangesDonationList(List<XchangesdonationList> xchangesDonationList) {
        this.xchangesDonationList = xchangesDonationList;
    }
}
