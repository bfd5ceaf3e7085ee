/*
 * Gson fills stateId and stateName from one JSON entry by key; absent keys leave them null.
 */
package com.quarora.yesbde.api.statelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * stateId is kept as a String, exactly as the JSON gives it, not parsed to a number.
 */
public class StatesList {
    @SerializedName("stateId")
    @Expose
    private String stateId;
    @SerializedName("stateName")
    @Expose
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
