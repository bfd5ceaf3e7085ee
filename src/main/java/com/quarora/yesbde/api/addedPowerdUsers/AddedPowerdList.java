/*
 * Read-only record of one user from a JSON list: first and last name, registration id, and two
 * profile image URLs, the low-resolution one and the full one. Gson fills every field from the key
 * of the same name; there are no setters, and any absent key leaves its getter returning null.
 */
package com.quarora.yesbde.api.addedPowerdUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddedPowerdList {
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    @SerializedName("profileImageLow")
    @Expose
    private String profileImageLow;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getProfileImageLow() {
        return profileImageLow;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
