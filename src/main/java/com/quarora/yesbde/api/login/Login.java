/*
 * Result of a login call as Gson maps it from JSON: status and message plus, where the server
 * sends them, the registration id, user id, auth token and full name. All six fields are strings
 * with no setters. Any key the reply omits, such as the token in a failed login, reads back as
 * null, so callers should check status before using the rest.
 */
package com.quarora.yesbde.api.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("registerId")
    @Expose
    private String registerId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("fullName")
    @Expose
    private String fullName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getFullName() {
        return fullName;
    }
}
