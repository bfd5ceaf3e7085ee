/*
 * One inbox entry: date, message text, alert type and its URL, friend id and message id come from
 * JSON through Gson, while two transient flags hold per-row screen state. Gson skips transient
 * fields by default, so the flags are never read from or written to JSON. The fields read from
 * JSON have no setters; only the two flags can be changed after parsing.
 */
package com.quarora.yesbde.api.myinbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyInboxList {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("alertTypeUrl")
    @Expose
    private String alertTypeUrl;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("alertType")
    @Expose
    private int alertType;
    /**
     * Boxed Long ids: null when absent, and unboxing throws NullPointerException; messageId
     * behaves the same.
     */
    @SerializedName("friendId")
    @Expose
    private Long friendId;
    @SerializedName("messageId")
    @Expose
    private Long messageId;
    /**
     * Row state kept by the screen, not sent by the server: rows start unselected with the delete
     * icon shown.
     */
    private transient boolean selected;
    /**
     * The true default holds after parsing because Gson builds the object through the implicit
     * no-argument constructor, which runs field initializers.
     */
    private transient boolean deletebtn = true;

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getAlertTypeUrl() {
        return alertTypeUrl;
    }

    public int getAlertType() {
        return alertType;
    }

    public Long getFriendId() {
        return friendId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeletebtn() {
        return deletebtn;
    }

    public void setDeletebtn(boolean deletebtn) {
        this.deletebtn = deletebtn;
    }
}
