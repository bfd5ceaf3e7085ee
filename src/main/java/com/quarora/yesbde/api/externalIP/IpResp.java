/*
 * Holds one ip string from a JSON reply; it is null if the key is absent.
 */
package com.quarora.yesbde.api.externalIP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IpResp {
    @SerializedName("ip")
    @Expose
    private String ip;

    public String getIp() {
        return ip;
    }
}
