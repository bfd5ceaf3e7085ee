/*
 * Gson model for the transfer-verification reply. It carries the verified user's id, type, name
 * and register id, plus a message, status and URL path.
 */
package com.quarora.yesbde.api.shareverify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyResp {
    /**
     * A boxed Integer, so it stays null when the reply omits the key, rather than turning into
     * zero.
     */
    @Expose
    @SerializedName("verifiedUserId")
    public Integer verifiedUserId;
    @Expose
    @SerializedName("verifiedUserType")
    public String verifiedUserType;
    @Expose
    @SerializedName("verifiedUserName")
    public String verifiedUserName;
    @Expose
    @SerializedName("verifiedRegisterId")
    public String verifiedRegisterId;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("urlPath")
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
     * Sets only message, status, verifiedUserId and urlPath. verifiedUserType, verifiedUserName
     * and verifiedRegisterId stay null unless set later.
     */
    public VerifyResp(String message, String status, Integer verifiedUserId, String urlPath) {
        this.message = message;
        this.status = status;
        this.verifiedUserId = verifiedUserId;
        this.urlPath = urlPath;

    }

    /**
     * The fields are public too, so these accessors and direct field access read and write the
     * same values.
     */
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
