/*
 * Wraps the response's gallery array as a GalleryTabMainList list.
 */
package com.quarora.yesbde.api.GalleryTab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GallryTabDetails
{
    @SerializedName("gallery")
    @Expose
    private List<GalleryTabMainList> gallery = new ArrayList<>();

    public List<GalleryTabMainList> getGallery() {
        return gallery;
    }

    public void setGallery(List<GalleryTabMainList> gallery) {
        this.gallery = gallery;
    }
}
