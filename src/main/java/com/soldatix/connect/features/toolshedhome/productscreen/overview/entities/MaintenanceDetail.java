/*
 * Builds the maintenance screen model from one response: a top overview card, the maintenance
 * entries, the maintenance guide URL and optional dealer phone and id. The topCard, maintenances
 * and maintenanceGuide.url keys are read without a has() check, so a missing one throws
 * JSONException and no object is returned. getFavoriteDealerType derives a dealer category from
 * the dealer id and phone.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import android.text.TextUtils;

import com.soldatix.connect.commons.entities.FavoriteDealerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains details about the Maintenance of a product
 */
public class MaintenanceDetail implements Serializable {

    private List<ProductMaintenanceData> mMaintenanceDataList;
    private String mMaintenanceGuideUrl;
    private String mDealerPhone;
    private String mDealerId;
    /**
     * Can be any OverviewCard subclass, chosen by the cardType of the topCard object.
     */
    private OverviewCard mTopCard;

    public List<ProductMaintenanceData> getMaintenanceDataList() {
        return mMaintenanceDataList;
    }

    public void setMaintenanceDataList(List<ProductMaintenanceData> maintenanceDataList) {
        mMaintenanceDataList = maintenanceDataList;
    }

    public String getMaintenanceGuideUrl() {
        return mMaintenanceGuideUrl;
    }

    public void setMaintenanceGuideUrl(String maintenanceGuideUrl) {
        mMaintenanceGuideUrl = maintenanceGuideUrl;
    }

    public String getDealerPhone() {
        return mDealerPhone;
    }

    public void setDealerPhone(String dealerPhone) {
        mDealerPhone = dealerPhone;
    }

    /**
     * The id is checked before the phone: id "" gives NONE even when a phone is set; id "7" with a
     * null phone gives WITHOUT_NUMBER; both set gives WITH_NUMBER.
     */
    public FavoriteDealerType getFavoriteDealerType() {
        FavoriteDealerType type;
        if (TextUtils.isEmpty(mDealerId)) {
            type = FavoriteDealerType.NONE;
        } else if (TextUtils.isEmpty(mDealerPhone)) {
            type = FavoriteDealerType.WITHOUT_NUMBER;
        } else {
            type = FavoriteDealerType.WITH_NUMBER;
        }
        return type;
    }

    public OverviewCard getTopCard() {
        return mTopCard;
    }

    public void setTopCard(OverviewCard topCard) {
        mTopCard = topCard;
    }

    public static MaintenanceDetail parseMaintenanceDetail(JSONObject response) throws JSONException {
        MaintenanceDetail maintenanceDetail = new MaintenanceDetail();
        JSONObject topCardObject = response.getJSONObject("topCard");
        // Uses the one-argument parser, so no IPR id is set on the top card and no runtime data is
        // saved.
        maintenanceDetail.setTopCard(OverviewCard.parseOverviewData(topCardObject));
        JSONArray maintenanceArray = response.getJSONArray("maintenances");
        if (maintenanceArray != null) {
            // Entries keep the order of the maintenances array.
            List<ProductMaintenanceData> productMaintenanceDataList = new ArrayList<>(maintenanceArray.length());
            for (int count = 0; count < maintenanceArray.length(); count++) {
                ProductMaintenanceData productMaintenanceData = ProductMaintenanceData.parseData(maintenanceArray.getJSONObject(count));
                productMaintenanceDataList.add(productMaintenanceData);
            }
            maintenanceDetail.setMaintenanceDataList(productMaintenanceDataList);
        }
        maintenanceDetail.setMaintenanceGuideUrl(response.getJSONObject("maintenanceGuide").getString("url"));
        // A missing dealerPhone or dealerId stays null, which TextUtils.isEmpty in
        // getFavoriteDealerType treats like an empty string.
        if (response.has("dealerPhone")) {
            maintenanceDetail.setDealerPhone(response.getString("dealerPhone"));
        }
        if (response.has("dealerId")) {
            maintenanceDetail.setDealerId(response.getString("dealerId"));
        }
        return maintenanceDetail;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }
}
