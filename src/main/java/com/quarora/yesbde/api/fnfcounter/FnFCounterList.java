/*
 * Gson target holding three int counters, each bound to its JSON key by @SerializedName and
 * reachable both as a public field and through a getter and setter. A counter missing from the
 * reply stays 0.
 */
package com.quarora.yesbde.api.fnfcounter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FnFCounterList {

    /**
     * The JSON key is fNfCounter with a lowercase f, and the getter getfNfCounter keeps that
     * casing.
     */
    @SerializedName("fNfCounter")
    @Expose
    public int fNfCounter;

    public int getfNfCounter() {
        return fNfCounter;
    }

    public void setfNfCounter(int fNfCounter) {
        this.fNfCounter = fNfCounter;
    }
    @SerializedName("inReqCounter")
    @Expose
    public int inReqCounter;

    public int getInReqCounter() {
        return inReqCounter;
    }

    public void setInReqCounter(int inReqCounter) {
        this.inReqCounter = inReqCounter;
    }
    @SerializedName("outReqCounter")
    @Expose
    public int outReqCounter;

    public int getOutReqCounter() {
        return outReqCounter;
    }

    public void setOutReqCounter(int outReqCounter) {
        this.outReqCounter = outReqCounter;
    }

}
