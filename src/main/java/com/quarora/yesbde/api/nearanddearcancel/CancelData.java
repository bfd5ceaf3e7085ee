/*
 * Request body pairing a userId with a friendId for the cancel request.
 */
package com.quarora.yesbde.api.nearanddearcancel;

public class CancelData {
    int userId;
    int friendId;

    public CancelData(int userId, int friendId) {
        this.userId = userId;
        this.friendId = friendId;
    }
}
