/*
 * Wraps the siteNames array from the shopping-site names endpoint in the siteName field. That
 * field starts as an empty list from its initializer, so it stays empty rather than null when the
 * key is absent.
 */
package com.quarora.yesbde.api.purchasedfrom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PurchasedFromList {

    @SerializedName("siteNames")
    @Expose
    public List<String> siteName = new ArrayList<>();

    /**
     *
     * @return
     * The siteName
     */
    public List<String> getSiteName() {
        return siteName;
    }

    /**
     *
     * @param siteName
     * The siteName
     */
    public void setSiteName(List<String> siteName) {
        this.siteName = siteName;
    }
}
