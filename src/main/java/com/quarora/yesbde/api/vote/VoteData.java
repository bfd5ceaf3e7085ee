/*
 * Vote request body; the converter writes expressionId and userId under those names.
 */
package com.quarora.yesbde.api.vote;

public class VoteData {
    int expressionId;
    int userId;

    public VoteData(int userId, int expressionId) {
        this.userId = userId;
        this.expressionId = expressionId;
    }
}
