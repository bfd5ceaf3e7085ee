package com.quarora.yesbde.activities.DataModels;

/** One chat message row. msgType is "IN" or "OUT"; msgId is 0 for rows created on this device. */
public class ChatDataModel {
    private String message;
    private String msgStatus;
    private String msgType;
    private String timestamp;
    private int msgId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
