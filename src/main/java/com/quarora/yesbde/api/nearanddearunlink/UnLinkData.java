/*
 * Request body for UnlinkAPI: two int user ids plus a replyType string, which Gson serializes
 * under the field names.
 */
package com.quarora.yesbde.api.nearanddearunlink;

public class UnLinkData {

    int userId;
    int friendUserId;
    String replyType;

    public UnLinkData(int userId, int friendUserId, String replyType) {
        this.userId = userId;
        this.friendUserId = friendUserId;
        this.replyType = replyType;
    }

}
