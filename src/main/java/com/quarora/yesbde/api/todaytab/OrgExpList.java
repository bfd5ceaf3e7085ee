/*
 * Gson-annotated holder for one organisation expression: its id and text, the live day it belongs
 * to, the organisation's name and logo path, a view total and the creator's id. It has unchecked
 * getters and setters and one constructor that sets every field. Any key missing from the JSON
 * leaves its int field at 0 and its String field at null.
 */
package com.quarora.yesbde.api.todaytab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrgExpList {

    @SerializedName("expressionId")
    @Expose
    private int expressionId;
    @SerializedName("expressionText")
    @Expose
    private String expressionText;
    @SerializedName("liveDayId")
    @Expose
    private int liveDayId;
    @SerializedName("organisationName")
    @Expose
    private String organisationName;
    @SerializedName("totalViews")
    @Expose
    private int totalViews;
    @SerializedName("orgLogoPath")
    @Expose
    private String orgLogoPath;
    @SerializedName("createdBy")
    @Expose
    private int createdBy;

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(int expressionId) {
        this.expressionId = expressionId;
    }

    public String getExpressionText() {
        return expressionText;
    }

    public void setExpressionText(String expressionText) {
        this.expressionText = expressionText;
    }

    public int getLiveDayId() {
        return liveDayId;
    }

    public void setLiveDayId(int liveDayId) {
        this.liveDayId = liveDayId;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public String getOrgLogoPath() {
        return orgLogoPath;
    }

    public void setOrgLogoPath(String orgLogoPath) {
        this.orgLogoPath = orgLogoPath;
    }

    /**
     * Parameters start with createdBy, ahead of expressionId, unlike the field order above;
     * several neighbouring parameters share a type (int or String), so swapped arguments still
     * compile without error.
     */
    public OrgExpList(int createdBy, int expressionId, String expressionText, int liveDayId, String organisationName, int totalViews, String orgLogoPath) {
        this.createdBy = createdBy;
        this.expressionId = expressionId;
        this.expressionText = expressionText;
        this.liveDayId = liveDayId;
        this.organisationName = organisationName;
        this.totalViews = totalViews;
        this.orgLogoPath = orgLogoPath;
    }
}
