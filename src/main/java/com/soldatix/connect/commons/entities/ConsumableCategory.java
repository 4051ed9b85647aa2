/*
 * Describes one consumable category: its name, type, image URL and, optionally, the article number
 * of a single consumable. parseConsumableJSONObject builds it from JSON.
 */
package com.soldatix.connect.commons.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumableCategory {

    private String mImageUrl;
    private String mCategoryType;
    private String mCategoryName;
    private String mSingleConsumableArticleNumber;

    /**
     * categoryName, categoryType and imgUrl are required. getString throws JSONException when any
     * of them is absent, so no partly filled object is returned.
     */
    public static ConsumableCategory parseConsumableJSONObject(JSONObject consumableObj) throws JSONException {
        final ConsumableCategory consumableCategory = new ConsumableCategory();
        consumableCategory.setCategoryName(consumableObj.getString("categoryName"));
        consumableCategory.setCategoryType(consumableObj.getString("categoryType"));
        // The JSON key is "imgUrl", not "imageUrl".
        consumableCategory.setImageUrl(consumableObj.getString("imgUrl"));
        // Without this key the article number stays null rather than empty.
        if (consumableObj.has("singleConsumableArticleNumber")) {
            consumableCategory.setSingleConsumableArticleNumber(consumableObj.getString("singleConsumableArticleNumber"));
        }
        return consumableCategory;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getCategoryType() {
        return mCategoryType;
    }

    public void setCategoryType(String categoryType) {
        mCategoryType = categoryType;
    }

    public String getSingleConsumableArticleNumber() {
        return mSingleConsumableArticleNumber;
    }

    public void setSingleConsumableArticleNumber(String singleConsumableArticleNumber) {
        mSingleConsumableArticleNumber = singleConsumableArticleNumber;
    }

}
