/*
 * Holds status, message and a transaction id from a JSON reply, all as strings.
 */
package com.quarora.yesbde.api.paymentFirst;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentFirstResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply omits it, so it should be read only after checking status.
     */
    @SerializedName("txnId")
    @Expose
    private String txnId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTxnId() {
        return txnId;
    }
}
