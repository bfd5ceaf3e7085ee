/*
 * Request body that pairs a user ID with the new password for ChangePassAPI; both are plain
 * strings stored as passed.
 */
package com.quarora.yesbde.api.ChangePasswordNew;

public class ChangePassData {
    String userId;
    String newPassword;

    public ChangePassData(String userId, String newPassword) {
        this.userId = userId;
        this.newPassword = newPassword;
    }
}
