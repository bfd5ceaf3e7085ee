/*
 * One chat message as read from JSON: text, delivery status, type and timestamp as strings, plus a
 * numeric message id.
 */
package com.quarora.yesbde.api.chatMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatMsgResp {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("msgStatus")
    @Expose
    private String msgStatus;
    @SerializedName("msgType")
    @Expose
    private String msgType;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * Primitive int, so a missing key reads as 0 and cannot be told apart from an id of 0.
     */
    @SerializedName("msgId")
    @Expose
    private int msgId;

    public String getMessage() {
        return message;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getMsgId() {
        return msgId;
    }
}
