/*
 * Gson target for the cancel response: three counters plus a status and a message, each bound to
 * its SerializedName key. The counters are boxed Integer, so a key the server omits leaves null
 * rather than 0, and unboxing such a value into an int throws NullPointerException.
 */
package com.quarora.yesbde.api.nearanddearcancel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelResp {

    @SerializedName("friendCounter")
    @Expose
    public Integer friendCounter;
    @SerializedName("outReqCounter")
    @Expose
    public Integer outReqCounter;
    @SerializedName("inReqCounter")
    @Expose
    public Integer inReqCounter;
    /**
     * Status arrives as free text; nothing here maps it to an enum or a boolean.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * 
     * @return
     *     The friendCounter
     */
    public Integer getFriendCounter() {
        // Returns the field as decoded, possibly null; no copy or default is applied.
        return friendCounter;
    }

    /**
     * 
     * @param friendCounter
     *     The friendCounter
     */
    public void setFriendCounter(Integer friendCounter) {
        this.friendCounter = friendCounter;
    }

    /**
     * 
     * @return
     *     The outReqCounter
     */
    public Integer getOutReqCounter() {
        return outReqCounter;
    }

    /**
     * 
     * @param outReqCounter
     *     The outReqCounter
     */
    public void setOutReqCounter(Integer outReqCounter) {
        this.outReqCounter = outReqCounter;
    }

    /**
     * 
     * @return
     *     The inReqCounter
     */
    public Integer getInReqCounter() {
        return inReqCounter;
    }

    /**
     * 
     * @param inReqCounter
     *     The inReqCounter
     */
    public void setInReqCounter(Integer inReqCounter) {
        this.inReqCounter = inReqCounter;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        // Setters change only this local object; nothing is sent back to the server.
        this.message = message;
    }

}
