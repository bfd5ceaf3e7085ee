/*
 * Gson-mapped reply to FriendReqAPI.postReq, carrying status text, a message and three counters.
 * The public fields and their getters expose the same values, and the setters simply overwrite
 * them.
 */
package com.quarora.yesbde.api.nearanddearrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendReqResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The counters are boxed Integers, so a reply that omits one leaves it null rather than 0;
     * check for null before unboxing into an int.
     */
    @SerializedName("friendCounter")
    @Expose
    public Integer friendCounter;
    /**
     * status is a free string whose values come from the server and are not checked here.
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
