/*
 * Gson model for the yesbdeToday response: a page of TodaysList entries plus a loadMore flag.
 */
package com.quarora.yesbde.api.todaytab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodayList {

    /**
     * Preset to an empty list, so a response without todaysList yields an empty list, not null.
     */
    @SerializedName("todaysList")
    @Expose
    private List<TodaysList> todaysList = new ArrayList<TodaysList>();
    /**
     * Boxed Boolean, so it is null when the key is absent; unboxing that null in a boolean test
     * throws NullPointerException.
     */
    @SerializedName("loadMore")
            @Expose
    private Boolean loadMore;

    public List<TodaysList> getTodaysList() {
        return todaysList;
    }

    public void setTodaysList(List<TodaysList> todaysList) {
        this.todaysList = todaysList;
    }

    public Boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(Boolean loadMore) {
        this.loadMore = loadMore;
    }
}
