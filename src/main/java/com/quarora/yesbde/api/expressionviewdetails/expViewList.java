/*
 * Gson target for the expression view reply; its two public string fields map to status and
 * message and stay null when absent.
 */
package com.quarora.yesbde.api.expressionviewdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class expViewList {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;
}
