/*
 * Request body for ReadUserAPI.postDetails, built through the constructor from a type string and
 * two int ids.
 */
package com.quarora.yesbde.api.readuser;

public class ReadUserData {
    String type;
    int userId;
    int expressionId;

    public ReadUserData(String type, int userId, int expressionId) {
        this.type = type;
        this.userId = userId;
        this.expressionId = expressionId;
    }
}
