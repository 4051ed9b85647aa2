/*
 * Holds the four text fields of one alarm and builds them from a JSON object in one static step.
 * parseJsonData fills a new instance through the setters, and the class is Serializable so
 * instances can go wherever Java serialization is used.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDetails implements Serializable {

    private String mDescription;
    private String mId;
    private String mSolution;
    private String mTitle;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getSolution() {
        return mSolution;
    }

    public void setSolution(String solution) {
        mSolution = solution;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Each of the four keys is read with getString. A missing alarmId, title, description or
     * solution throws JSONException, so no partly filled object is returned.
     */
    public static AlarmDetails parseJsonData(JSONObject jsonObject) throws JSONException {

        AlarmDetails item = new AlarmDetails();

        item.setId(jsonObject.getString("alarmId"));
        item.setTitle(jsonObject.getString("title"));
        item.setDescription(jsonObject.getString("description"));
        item.setSolution(jsonObject.getString("solution"));

        return item;
    }
}
