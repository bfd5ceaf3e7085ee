/*
 * Holds one path string read from JSON; it is null if the key is missing.
 */
package com.quarora.yesbde.api.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpResponce {
    @SerializedName("path")
    @Expose
    private String path;

    public String getPath() {
        return path;
    }
}
