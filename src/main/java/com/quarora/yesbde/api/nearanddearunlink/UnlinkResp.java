/*
 * Gson-mapped reply to UnlinkAPI.postUnlink, with the same keys and types as FriendReqResp: a
 * message, a status and three boxed counters, exposed both as public fields and through getters.
 */
package com.quarora.yesbde.api.nearanddearunlink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlinkResp {
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * friendCounter, outReqCounter and inReqCounter are null, not 0, when the reply leaves them
     * out, so check for null before unboxing.
     */
    @SerializedName("friendCounter")
    @Expose
    public Integer friendCounter;
    /**
     * status and message are stored as received, and nothing here interprets them.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("outReqCounter")
    @Expose
    public Integer outReqCounter;
    @SerializedName("inReqCounter")
    @Expose
    public Integer inReqCounter;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getFriendCounter() {
        return friendCounter;
    }

    public void setFriendCounter(Integer friendCounter) {
        this.friendCounter = friendCounter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOutReqCounter() {
        return outReqCounter;
    }

    public void setOutReqCounter(Integer outReqCounter) {
        this.outReqCounter = outReqCounter;
    }

    public Integer getInReqCounter() {
        return inReqCounter;
    }

    public void setInReqCounter(Integer inReqCounter) {
        this.inReqCounter = inReqCounter;
    }
}
