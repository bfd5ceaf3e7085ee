/*
 * Holds the infoImageUrl string list parsed from the image URL response.
 */
package com.quarora.yesbde.api.ImageGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryList
{
    @SerializedName("infoImageUrl")
    @Expose
    public List<String> infoImageUrl = new ArrayList<>();

    public List<String> getInfoImageUrl()
    {
        return infoImageUrl;
    }

    public void setInfoImageUrl(List<String> infoImageUrl)
    {
        this.infoImageUrl = infoImageUrl;
    }
}
