/*
 * Serializable description of a video, built directly or by parseJsonObject from a JSON object.
 * Only the title and provider have setters; the id and thumbnail URL are fixed at construction.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetails implements Serializable {
    private String mVideoId;
    private String mTitle;
    private String mThumbUrl;
    private String mVideoProvider;

    /**
     * Arguments come in title, thumbnail, id, provider order, which differs from the field order,
     * so callers must follow it as parseJsonObject does.
     */
    public VideoDetails(String mTitle, String mThumbUrl, String mVideoId, String mVideoProvider) {
        this.mTitle = mTitle;
        this.mThumbUrl = mThumbUrl;
        this.mVideoId = mVideoId;
        this.mVideoProvider = mVideoProvider;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    /**
     * identifier and title fall back to empty strings when absent, while preview and provider are
     * required and a missing one throws JSONException.
     */
    public static VideoDetails parseJsonObject(JSONObject videoJsonObject) throws JSONException {
        String identifier = "";
        if (videoJsonObject.has("identifier")) {
            identifier = videoJsonObject.getString("identifier");
        }
        String title = "";
        if (videoJsonObject.has("title")) {
            title = videoJsonObject.getString("title");
        }
        String thumbPath = videoJsonObject.getString("preview");
        String videoProvider = videoJsonObject.getString("provider");
        return new VideoDetails(title, thumbPath, identifier, videoProvider);
    }

    public String getVideoProvider() {
        return mVideoProvider;
    }

    public void setVideoProvider(String mVideoProvider) {
        this.mVideoProvider = mVideoProvider;
    }
}
