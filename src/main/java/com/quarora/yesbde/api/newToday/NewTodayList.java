/*
 * Gson model for one NewTodayAPI reply: a list of NewTodayListData rows plus the loadMore flag.
 */
package com.quarora.yesbde.api.newToday;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewTodayList {

    /**
     * Starts as an empty list, so a reply without this key yields an empty list rather than null.
     */
    @SerializedName("todaysList")
    @Expose
    private List<NewTodayListData> todaysList = new ArrayList<>();

    /**
     * Boxed Boolean, so it is null when the key is missing, and unboxing it directly in a
     * condition throws NullPointerException.
     */
    @SerializedName("loadMore")
    @Expose
    private Boolean loadMore;

    public List<NewTodayListData> getTodaysList() {
        return todaysList;
    }

    public void setTodaysList(List<NewTodayListData> todaysList) {
        this.todaysList = todaysList;
    }

    public Boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(Boolean loadMore) {
        this.loadMore = loadMore;
    }
}
