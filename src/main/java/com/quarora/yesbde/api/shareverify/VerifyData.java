/*
 * Request body holding an int user id and a string register id. The int can never be null and
 * defaults to zero.
 */
package com.quarora.yesbde.api.shareverify;

public class VerifyData {

    int userId;
    String registerId;

    public VerifyData(int userId, String registerId) {
        this.registerId = registerId;
        this.userId = userId;

    }
}
