/*
 * Plain holder for one saved account's name, login id, password and server user id. Each of the
 * four fields has a getter and a setter, and none of them checks or changes the value it stores.
 */
package com.quarora.yesbde.activities.DataModels;

/** One saved account: full name, login ID (username), password and server user id. */
public class MemberDataModel {
    private String name;
    private String username;
    private String password;
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
