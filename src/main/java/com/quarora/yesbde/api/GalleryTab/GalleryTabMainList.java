/*
 * Groups one month label with its list of winners, both filled by Gson from JSON.
 */
package com.quarora.yesbde.api.GalleryTab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GalleryTabMainList {
    @SerializedName("month")
    @Expose
    private String month;
    /**
     * The initializer leaves an empty list, not null, when the key is absent from the reply.
     */
    @SerializedName("winnerList")
    @Expose
    private List<GalleryTabWinnerList> winnerList = new ArrayList<>();

    public String getMonth() {
        return month;
    }

    public List<GalleryTabWinnerList> getWinnerList() {
        return winnerList;
    }
}
