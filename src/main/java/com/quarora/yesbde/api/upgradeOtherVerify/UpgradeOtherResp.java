/*
 * Gson model of the upgrade-verification reply. Each public field is filled from the JSON key in
 * its @SerializedName, and the getters and setters only mirror those fields, so callers may use
 * either. Keys absent from the reply leave their fields null, including the boxed verifiedUserId.
 */
package com.quarora.yesbde.api.upgradeOtherVerify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpgradeOtherResp {
    @SerializedName("verifiedRegisterId")
    @Expose
    public String verifiedRegisterId;
    @SerializedName("verifiedUserName")
    @Expose
    public String verifiedUserName;
    @SerializedName("verifiedUserType")
    @Expose
    public String verifiedUserType;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Integer, not int, so unboxing a missing id into an int throws NullPointerException; check
     * for null first.
     */
    @SerializedName("verifiedUserId")
    @Expose
    public Integer verifiedUserId;
    @SerializedName("urlPath")
    @Expose
    public String urlPath;

    public String getVerifiedUserName() {
        return verifiedUserName;
    }

    public void setVerifiedUserName(String verifiedUserName) {
        this.verifiedUserName = verifiedUserName;
    }

    public String getVerifiedUserType() {
        return verifiedUserType;
    }

    public void setVerifiedUserType(String verifiedUserType) {
        this.verifiedUserType = verifiedUserType;
    }

    public String getVerifiedRegisterId() {
        return verifiedRegisterId;
    }

    public void setVerifiedRegisterId(String verifiedRegisterId) {
        this.verifiedRegisterId = verifiedRegisterId;
    }

    /**
     * The only constructor, and it sets four of the seven fields. Because there is no no-argument
     * constructor, Gson builds instances without calling this one, so the fields of a decoded
     * reply come from the JSON alone.
     */
    public UpgradeOtherResp(String message, String status, Integer verifiedUserId, String urlPath) {
        this.message = message;
        this.status = status;
        this.verifiedUserId = verifiedUserId;
        this.urlPath = urlPath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getVerifiedUserId() {
        return verifiedUserId;
    }

    public void setVerifiedUserId(Integer verifiedUserId) {
        this.verifiedUserId = verifiedUserId;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
