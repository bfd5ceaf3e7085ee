/*
 * Gson model for one sample-expressions response. It pairs a data string and a heading string for
 * each of four media kinds: text, audio, image and video.
 */
package com.quarora.yesbde.api.sampleExp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SampleExpList {

/**
 * Content values, one per media kind, read from the JSON keys named in the annotations. Any key
 * missing from the response leaves its field null.
 */
@Expose
@SerializedName("audioData")
public String audioData;
@Expose
@SerializedName("textData")
public String textData;
@Expose
@SerializedName("videoData")
public String videoData;
@Expose
@SerializedName("imageData")
public String imageData;

/**
 * Heading values matching the four data fields above. They are decoded the same way and are null
 * when absent.
 */
@Expose
@SerializedName("textHeading")
public String textHeading;
@Expose
@SerializedName("audioHeading")
public String audioHeading;
@Expose
@SerializedName("imageHeading")
public String imageHeading;
@Expose
@SerializedName("videoHeading")
public String videoHeading;

    /**
     * The fields are public, so these accessors are one way to reach the values; direct field
     * access and the setters change the same state.
     */
    public String getAudioData() {
        return audioData;
    }

    public void setAudioData(String audioData) {
        this.audioData = audioData;
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getTextHeading() {
        return textHeading;
    }

    public void setTextHeading(String textHeading) {
        this.textHeading = textHeading;
    }

    public String getAudioHeading() {
        return audioHeading;
    }

    public void setAudioHeading(String audioHeading) {
        this.audioHeading = audioHeading;
    }

    public String getImageHeading() {
        return imageHeading;
    }

    public void setImageHeading(String imageHeading) {
        this.imageHeading = imageHeading;
    }

    public String getVideoHeading() {
        return videoHeading;
    }

    public void setVideoHeading(String videoHeading) {
        this.videoHeading = videoHeading;
    }
}
