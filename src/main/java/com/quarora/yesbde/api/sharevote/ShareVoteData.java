/*
 * Request body for the share-vote POST; its three package-private fields are set once by the
 * constructor and have no getters.
 */
package com.quarora.yesbde.api.sharevote;

public class ShareVoteData {

    int userId;
    String registerId;
    Double votecount;

    public ShareVoteData(int userId, String registerId, Double votecount) {
        this.userId = userId;
        this.registerId = registerId;
        this.votecount = votecount;
    }
}
