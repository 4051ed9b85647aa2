/*
 * Holds content for an information screen: a title, a subtitle, bullet points, a video with its
 * preview URL, title and identifier, a website link, and a flag saying whether that site is in
 * English. parseJsonData fills every field from one JSON object and reads them all with the opt
 * accessors, so a missing key leaves a default instead of raising an error. Only the bullet list
 * needs extra handling: it is copied from a JSON array into a plain string array. The getters and
 * setters are the only other access.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChainsawAcademyDetails implements Serializable {

    private String mTitle;
    private String mSubtitle;
    private String[] mBulletList;
    private String mVideoPreviewUrl;
    private String mVideoUrl;
    private String mVideoTitle;
    private String mChainsawAcademyUrl;
    private boolean mIsChainsawWebsiteInEnglish;
    private String mVideoIdentifier;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String[] getBulletList() {
        return mBulletList;
    }

    public void setBulletList(String[] bulletList) {
        mBulletList = bulletList;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoPreviewUrl() {
        return mVideoPreviewUrl;
    }

    public void setVideoPreviewUrl(String videoPreviewUrl) {
        mVideoPreviewUrl = videoPreviewUrl;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    public String getChainsawAcademyUrl() {
        return mChainsawAcademyUrl;
    }

    public void setChainsawAcademyUrl(String chainsawAcademyUrl) {
        mChainsawAcademyUrl = chainsawAcademyUrl;
    }

    public boolean ismIsChainsawWebsiteInEnglish() {
        return mIsChainsawWebsiteInEnglish;
    }

    public void setmIsChainsawWebsiteInEnglish(boolean isChainsawWebsiteInEnglish) {
        mIsChainsawWebsiteInEnglish = isChainsawWebsiteInEnglish;
    }

    public static ChainsawAcademyDetails parseJsonData(JSONObject chainsawAcademyDetailsObj) throws JSONException {
        final ChainsawAcademyDetails chainsawAcademyDetails = new ChainsawAcademyDetails();
        // optString gives an empty string for a missing key, so absent text fields end up as ""
        // rather than null.
        chainsawAcademyDetails.setTitle(chainsawAcademyDetailsObj.optString("title"));
        chainsawAcademyDetails.setSubtitle(chainsawAcademyDetailsObj.optString("subtitle"));
        chainsawAcademyDetails.setVideoPreviewUrl(chainsawAcademyDetailsObj.optString("videoPreviewUrl"));
        chainsawAcademyDetails.setVideoUrl(chainsawAcademyDetailsObj.optString("videoUrl"));
        chainsawAcademyDetails.setVideoTitle(chainsawAcademyDetailsObj.optString("videoTitle"));
        chainsawAcademyDetails.setVideoIdentifier(chainsawAcademyDetailsObj.optString("videoIdentifier"));
        chainsawAcademyDetails.setChainsawAcademyUrl(chainsawAcademyDetailsObj.optString("chainsawAcademyUrl"));
        // A missing flag reads as false.
        chainsawAcademyDetails.setmIsChainsawWebsiteInEnglish(chainsawAcademyDetailsObj.optBoolean("isChainsawWebsiteInEnglish"));
        JSONArray bulletListArray = chainsawAcademyDetailsObj.optJSONArray("bulletList");
        // The bullet list stays null unless the key holds a non-empty array. Callers therefore get
        // null both when the key is missing and when the array is empty, never a zero-length
        // array.
        if (null != bulletListArray) {
            int size = bulletListArray.length();
            if (size > 0) {
                // Sized to match the JSON array, so three entries give a String[3], filled in the
                // same order.
                String bulletList[] = new String[size];
                for (int index = 0; index < size; index++) {
                    bulletList[index] = bulletListArray.getString(index);
                }
                chainsawAcademyDetails.setBulletList(bulletList);
            }
        }
        return chainsawAcademyDetails;
    }

    public String getVideoIdentifier() {
        return mVideoIdentifier;
    }

    public void setVideoIdentifier(String videoIdentifier) {
        mVideoIdentifier = videoIdentifier;
    }
}
