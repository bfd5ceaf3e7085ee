/*
 * Request body for DeleteAPI that carries a single userId string.
 */
package com.quarora.yesbde.api.deleteProfile;

public class DeleteProfileData {

    /**
     * This is the only value in the body; the constructor sets it once, and the class has no
     * getter or setter.
     */
    String userId;

    public DeleteProfileData(String userId) {
        this.userId = userId;
    }
}
