package com.quarora.yesbde.api.prizes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the prize list response. Each field maps to the JSON key named in its annotation.
 */
public class PrizeList {

    @SerializedName("liveDate")
    @Expose
    private String liveDate;
    /**
     * A missing key leaves this at 0, so a count of zero and an absent count look the same.
     */
    @SerializedName("remainingCount")
    @Expose
    private int remainingCount;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts as an empty list, so a response without this key gives an empty list. An explicit
     * JSON null, or setTodayPrizeList(null), stores null instead.
     */
    @SerializedName("todayPrizeList")
    @Expose
    private List<PrizesList> todayPrizeList = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public PrizeList() {
    }

    /**
     *
     * @return
     * The liveDate
     */
    public String getLiveDate() {
        return liveDate;
    }

    /**
     *
     * @param liveDate
     * The liveDate
     */
    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    /**
     *
     * @return
     * The remainingCount
     */
    public int getRemainingCount() {
        return remainingCount;
    }

    /**
     *
     * @param remainingCount
     * The remainingCount
     */
    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The todayPrizeList
     */
    public List<PrizesList> getTodayPrizeList() {
        return todayPrizeList;
    }

    /**
     *
     * @param todayPrizeList
     * The todayPrizeList
     */
    public void setTodayPrizeList(List<PrizesList> todayPrizeList) {
        this.todayPrizeList = todayPrizeList;
    }

}
