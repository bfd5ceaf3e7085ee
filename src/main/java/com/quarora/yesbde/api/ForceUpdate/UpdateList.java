/*
 * Holds the app version check result from UpdateCodeAPI as three strings, copied from JSON keys of
 * the same names with no parsing.
 */
package com.quarora.yesbde.api.ForceUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateList {
    /**
     * The fields are public and also have accessors, so direct writes and setters change the same
     * value. latestVersion and mandatoryUpdate stay as text, so any comparison or flag test
     * happens in callers.
     */
    @SerializedName("latestVersion")
    @Expose
    public String latestVersion;
    @SerializedName("mandatoryUpdate")
    @Expose
    public String mandatoryUpdate;
    @SerializedName("featuresBugs")
    @Expose
    public String featuresBugs;

    public String getFeaturesBugs() {
        return featuresBugs;
    }

    public void setFeaturesBugs(String featuresBugs) {
        this.featuresBugs = featuresBugs;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }
}
