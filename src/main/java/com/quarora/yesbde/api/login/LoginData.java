/*
 * Holds a registerId and password pair, set once through the constructor and given no accessors.
 */
package com.quarora.yesbde.api.login;

/**
 * Login: Data pasing.
 */
public class LoginData {
    String registerId;
    String password;

    public LoginData(String registerId, String password) {
        this.registerId = registerId;
        this.password = password;
    }
}
