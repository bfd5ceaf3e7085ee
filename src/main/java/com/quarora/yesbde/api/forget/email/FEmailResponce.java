/*
 * Holds status, message and registerVia strings of a JSON reply mapped by Gson; each is null when
 * its key is missing.
 */
package com.quarora.yesbde.api.forget.email;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FEmailResponce {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("registerVia")
    @Expose
    private String registerVia;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRegisterVia() {
        return registerVia;
    }
}
