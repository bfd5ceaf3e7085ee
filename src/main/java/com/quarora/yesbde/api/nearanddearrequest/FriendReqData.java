/*
 * Request body for FriendReqAPI; Gson serializes both long fields under their own names.
 */
package com.quarora.yesbde.api.nearanddearrequest;

public class FriendReqData {

    long userId;
    long friendUserId;

    public FriendReqData(long userId, long friendUserId) {
        this.userId = userId;
        this.friendUserId = friendUserId;
    }

}
