/*
 * Top-level body returned by WinnersAPI.getAllWinners: winnerDate and status as strings, plus the
 * todayWinsList array, whose elements Gson builds as WinnersList objects.
 */
package com.quarora.yesbde.api.winners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WinnerList {

    @SerializedName("winnerDate")
    @Expose
    private String winnerDate;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts as an empty list, so an absent key yields no entries instead of null; the getter
     * hands back this same list, not a copy.
     */
    @SerializedName("todayWinsList")
    @Expose
    private List<WinnersList> todayWinsList = new ArrayList<>();


    public String getWinnerDate() {
        return winnerDate;
    }

    public void setWinnerDate(String winnerDate) {
        this.winnerDate = winnerDate;
    }

    public List<WinnersList> getTodayWinsList() {
        return todayWinsList;
    }

    public void setTodayWinsList(List<WinnersList> winnersList) {
        this.todayWinsList = winnersList;
    }
}
