/*
 * Request body carrying one message id as a long.
 */
package com.quarora.yesbde.api.myinbox.delete;

public class DelData {
    long messageId;

    public DelData(long messageId) {
        this.messageId = messageId;
    }
}
