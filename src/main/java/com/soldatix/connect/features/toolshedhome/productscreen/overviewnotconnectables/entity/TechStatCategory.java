/*
 * Turns one category JSON object into a TechStatCategory holding a name, an image URL and, when
 * present, a list of label/value TechStat entries. parseTechStatsCategories treats "name" and the
 * nested "imgUrl" object's "url" as required and throws JSONException if either is absent. It then
 * hands each element of the optional "techStats" array to TechStat.parseTechStats.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from a category JSON object by parseTechStatsCategories; a TechStat element also
 * implements Serializable, so a category that holds tech stats can be serialized.
 */
public class TechStatCategory implements Serializable {

    private String mName;
    private String mImageUrl;
    /**
     * Stays null when the source object has no "techStats" key, while an empty array gives an
     * empty list, so callers must handle both cases.
     */
    private ArrayList<TechStat> mTechStatsList;

    public ArrayList<TechStat> getTechStatsList() {
        return mTechStatsList;
    }

    private void setTechStatsList(ArrayList<TechStat> statsList) {
        mTechStatsList = statsList;
    }

    public String getName() {
        return mName;
    }

    public void setName(String categoryName) {
        mName = categoryName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    private void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public static TechStatCategory parseTechStatsCategories(JSONObject rawJSON) throws JSONException {
        TechStatCategory obj = new TechStatCategory();
        obj.setName(rawJSON.getString("name"));

        JSONObject jsonImgUrl = rawJSON.getJSONObject("imgUrl");
        obj.setImageUrl(jsonImgUrl.getString("url"));

        if (rawJSON.has("techStats")) {
            JSONArray jsonArray = rawJSON.getJSONArray("techStats");
            ArrayList<TechStat> techStatsList = new ArrayList<>(jsonArray.length());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw, which aborts
                    // the parse of the whole category. The list keeps the array's order.
                    TechStat techStat = TechStat.parseTechStats(jsonArray.getJSONObject(i));
                    techStatsList.add(techStat);
                }
            }
            obj.setTechStatsList(techStatsList);
        }
        return obj;
    }


    public static class TechStat implements Serializable {

        private String mStatLabel;
        private String mStatValue;

        public String getStatLabel() {
            return mStatLabel;
        }

        void setStatLabel(String statLabel) {
            mStatLabel = statLabel;
        }

        public String getStatValue() {
            return mStatValue;
        }

        void setStatValue(String statValue) {
            mStatValue = statValue;
        }

        static TechStat parseTechStats(JSONObject rawJSON) throws JSONException {
            TechStat obj = new TechStat();
            // Both keys are optional here, so a missing one leaves its field null rather than
            // throwing, unlike the required keys of the enclosing category.
            if (rawJSON.has("label")) {
                obj.setStatLabel(rawJSON.getString("label"));
            }

            if (rawJSON.has("value")) {
                obj.setStatValue(rawJSON.getString("value"));
            }
            return obj;
        }
    }
}
