/*
 * A shorter friend entry read by Gson from JSON: numeric id, name, online flag, and image URLs in
 * low and full resolution. There are no setters, so values change only through deserialization.
 */
package com.quarora.yesbde.api.chatTabTwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatTabTwoResp {
    @SerializedName("friendId")
    @Expose
    private Integer friendId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed Boolean, null when the key is absent; unboxing that null throws NullPointerException.
     */
    @SerializedName("onlineStatus")
    @Expose
    private Boolean onlineStatus;
    @SerializedName("friendImageUrlLow")
    @Expose
    private String friendImageUrlLow;
    @SerializedName("friendImageUrl")
    @Expose
    private String friendImageUrl;

    public Integer getFriendId() {
        return friendId;
    }

    public String getName() {
        return name;
    }

    public Boolean getOnlineStatus() {
        return onlineStatus;
    }

    public String getFriendImageUrlLow() {
        return friendImageUrlLow;
    }

    public String getFriendImageUrl() {
        return friendImageUrl;
    }
}
