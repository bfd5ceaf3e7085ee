/*
 * Holds the exchangeVoteReqList array of the response as InVoteRequestListItems objects.
 */
package com.quarora.yesbde.api.InVoteRequestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InVoteRequestList
{
    @SerializedName("exchangeVoteReqList")
    @Expose
    private List<InVoteRequestListItems> exchangeFnfBdayList = new ArrayList<>();

    public List<InVoteRequestListItems> getExchangeFnfBdayList()
    {
        return exchangeFnfBdayList;
    }

    public void setExchangeFnfBdayList(List<InVoteRequestListItems> exchangeFnfBdayList)
    {
        this.exchangeFnfBdayList = exchangeFnfBdayList;
    }
}
