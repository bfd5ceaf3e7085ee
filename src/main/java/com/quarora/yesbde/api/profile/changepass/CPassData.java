/*
 * Groups a user id with the current and new passwords; the constructor is the only way to set all
 * three.
 */
package com.quarora.yesbde.api.profile.changepass;

public class CPassData {
    int userId;
    String currentPassword;
    String newPassword;

    public CPassData(int userId, String currentPassword, String newPassword) {
        this.userId = userId;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
