/*
 * Holds one discount: its name, the saved amount as text and an optional code.
 * parseSavingsJSONObject builds it from a JSON object.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignSaving implements Serializable {

    private String mDiscountName;
    private String mSavingCost;
    private String mDiscountCode;

    public CampaignSaving() {

    }

    public String getDiscountName() {
        return mDiscountName;
    }

    public void setDiscountName(String discountName) {
        mDiscountName = discountName;
    }

    public String getSavingCost() {
        return mSavingCost;
    }

    public void setSavingCost(String savingCost) {
        mSavingCost = savingCost;
    }

    public String getDiscountCode() {
        return mDiscountCode;
    }

    public void setDiscountCode(String discountCode) {
        mDiscountCode = discountCode;
    }

    public static CampaignSaving parseSavingsJSONObject(JSONObject campaignSavingsObj) throws JSONException {
        final CampaignSaving campaignSaving = new CampaignSaving();
        // "saving" and "discountName" are required, since getString throws JSONException when
        // either is absent. The saving is kept as a string and never parsed into a number.
        campaignSaving.setSavingCost(campaignSavingsObj.getString("saving"));
        campaignSaving.setDiscountName(campaignSavingsObj.getString("discountName"));
        // With no "discountCode" key, the code stays null rather than empty.
        if (campaignSavingsObj.has("discountCode")) {
            campaignSaving.setDiscountCode(campaignSavingsObj.getString("discountCode"));
        }
        return campaignSaving;
    }
}
