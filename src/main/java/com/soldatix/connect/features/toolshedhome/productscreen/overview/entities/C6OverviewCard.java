/*
 * Models a card whose header is an enum-like key rather than text. getHeaderTextValue turns that
 * key into a localized string through the application's resources. parseData reads headerEnum, and
 * when headerId is present it records that id in the MQTT list and in a MultiMap that points back
 * to the headerId key.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import android.content.res.Resources;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C6OverviewCard extends OverviewCard {

    public static final String E_SAVE_ON = "E_SAVE_ON";
    public static final String DEFAULT_E_SAVE = "E_SAVE";
    public static final String E_SAVE_OFF = "E_SAVE_OFF";
    public static final String TRACTOR_DASHBOARD = "TRACTOR_DASHBOARD";
    private String mCardHeaderEnum;
    private List<String> mMQTTUpdateIds = new ArrayList<>();

    /**
     * Maps the headerId value to the string "headerId". It holds at most that one entry after
     * parseData.
     */
    private MultiMap mMQTTMap = new MultiMap();
    public String getCardHeaderEnum() {
        return mCardHeaderEnum;
    }

    public void setCardHeaderEnum(String cardHeaderEnum) {
        mCardHeaderEnum = cardHeaderEnum;
    }

    public static C6OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C6OverviewCard item = new C6OverviewCard();

        // Both keys are optional and independent, so a card can have a header key but no MQTT id,
        // or an id but a null header key.
        if (jsonObject.has("headerEnum")) {
            item.setCardHeaderEnum(jsonObject.getString("headerEnum"));
        }

        if (jsonObject.has("headerId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("headerId"));
            item.mMQTTMap.put(jsonObject.getString("headerId"), "headerId");
        }

        return item;

    }

    /**
     * Resolves text from the resources of the context returned by
     * SoldatixConnectApplication.getAppContext(). Only the three keys in the switch map to text.
     * Any other key, including DEFAULT_E_SAVE ("E_SAVE"), returns null. A null key throws
     * NullPointerException from the String switch.
     */
    public static String getHeaderTextValue(String key) {

        Resources res =  SoldatixConnectApplication.getAppContext().getResources();

        switch (key) {
            case E_SAVE_ON:
                return res.getString(R.string.productDetail_save_e_on);
            case E_SAVE_OFF:
                return res.getString(R.string.productDetail_save_e_off);
            case TRACTOR_DASHBOARD:
                return res.getString(R.string.riderDashboard_tractor_dashboard);
            default:
                return null;
        }
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }

    public MultiMap getMQTTMap() {
        return mMQTTMap;
    }

}
