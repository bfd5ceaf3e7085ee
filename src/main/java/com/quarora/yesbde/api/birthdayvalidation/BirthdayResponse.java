/*
 * Holds a single validStatus string from a JSON reply; it is null when the key is missing.
 */
package com.quarora.yesbde.api.birthdayvalidation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BirthdayResponse {
    @SerializedName("validStatus")
    @Expose
    private String validStatus;

    public String getValidStatus() {
        return validStatus;
    }
}
