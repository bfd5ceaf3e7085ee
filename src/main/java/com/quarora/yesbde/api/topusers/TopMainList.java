/*
 * Wraps the JSON array under key topList as a list of TopList entries.
 */
package com.quarora.yesbde.api.topusers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopMainList {
    /**
     * Gson builds the object through its no-argument constructor, so with the key absent the list
     * stays empty rather than null.
     */
    @SerializedName("topList")
    @Expose
    private List<TopList> topList = new ArrayList<>();

    public List<TopList> getTopList() {
        return topList;
    }
}
