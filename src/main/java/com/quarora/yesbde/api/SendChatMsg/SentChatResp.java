/*
 * Holds a send result's status string and whether the receiving user was online, as read by Gson
 * from JSON.
 */
package com.quarora.yesbde.api.SendChatMsg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SentChatResp {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Boolean: null when the key is absent, and unboxing null in a condition throws
     * NullPointerException.
     */
    @SerializedName("userOnline")
    @Expose
    private Boolean userOnline;

    public String getStatus() {
        return status;
    }

    public Boolean getUserOnline() {
        return userOnline;
    }
}
