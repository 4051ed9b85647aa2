/*
 * Serializable quick-guide record built from a JSON object by parseJsonData, which copies five
 * text fields and an optional array of bullet strings. The getters and setters only read and
 * replace fields, so the parser is the one place where JSON keys are mapped to fields.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickGuide implements Serializable {

    private String title;
    private String subtitle;
    private String[] bulletList;
    private String imageUrl;
    private String quickGuidePdfUrl;
    private String timeStamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String[] getBulletList() {
        return bulletList;
    }

    public void setBulletList(String[] bulletList) {
        this.bulletList = bulletList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuickGuidePdfUrl() {
        return quickGuidePdfUrl;
    }

    public void setQuickGuidePdfUrl(String quickGuidePdfUrl) {
        this.quickGuidePdfUrl = quickGuidePdfUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public static QuickGuide parseJsonData(JSONObject jsonObject) throws JSONException {
        QuickGuide quickGuide = new QuickGuide();

        // optString yields an empty string rather than null for a missing key, so parsing does not
        // leave these five fields null.
        quickGuide.setTitle(jsonObject.optString("title"));
        quickGuide.setSubtitle(jsonObject.optString("subtitle"));
        quickGuide.setImageUrl(jsonObject.optString("imageUrl"));
        // The JSON key is lowercase timestamp while the field is timeStamp.
        quickGuide.setTimeStamp(jsonObject.optString("timestamp"));
        quickGuide.setQuickGuidePdfUrl(jsonObject.optString("quickGuidePdfUrl"));

        // bulletList stays null when the key is absent, is not an array, or is an empty array; for
        // example ["Charge","Attach"] gives len 2 and a two-element String[] in the same order. A
        // failing getString throws JSONException to the caller.
        JSONArray bulletList = jsonObject.optJSONArray("bulletList");
        if (bulletList != null) {
            int len = bulletList.length();
            if (len > 0) {
                String[] bulletArray = new String[len];
                for (int i = 0; i < len; i++)
                    bulletArray[i] = bulletList.getString(i);
                quickGuide.setBulletList(bulletArray);
            }
        }
        return quickGuide;
    }

}
