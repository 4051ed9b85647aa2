package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable video entry; the id is fixed at construction.
 */
public class VideoDetails implements Serializable {
    private String mVideoId;
    private String mTitle;
    private String mThumbUrl;
    private String mVideoProvider;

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
     * Identifier and title default to empty strings when absent; "preview" and "provider" are
     * required and throw JSONException if missing.
     */
    public static VideoDetails parseJsonObject(JSONObject shoppingSummary) throws JSONException {
        String identifier = "";
        if (shoppingSummary.has("identifier")) {
            identifier = shoppingSummary.getString("identifier");
        }
        String title = "";
        if (shoppingSummary.has("title")) {
            title = shoppingSummary.getString("title");
        }
        String thumbPath = shoppingSummary.getString("preview");
        String videoProvider = shoppingSummary.getString("provider");
        return new VideoDetails(title, thumbPath, identifier, videoProvider);
    }

    public String getVideoProvider() {
        return mVideoProvider;
    }

    public void setVideoProvider(String mVideoProvider) {
        this.mVideoProvider = mVideoProvider;
    }
}
