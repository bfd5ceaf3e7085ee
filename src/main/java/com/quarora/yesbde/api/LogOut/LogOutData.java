/*
 * Logout request body that carries only the userId string given to the constructor.
 */
package com.quarora.yesbde.api.LogOut;

public class LogOutData {
    String userId;

    public LogOutData(String userId) {
        this.userId = userId;
    }
}
