/*
 * Models a card with a static header and one main value plus its type, which getDisplayMainData
 * hands to getFormattedData for display. parseData fills the fields from optional JSON keys. When
 * mainDataId is present, it records that id in the MQTT id list and in a MultiMap entry that
 * points back to the mainDataId key.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C2OverviewCard extends OverviewCard {

    private String mCardHeader;
    private String mCardMainData;
    private String mCardMainDataType;
    /**
     * Holds at most one id, taken from mainDataId. getMQTTUpdateIds returns this list itself, not
     * a copy, so caller changes show up here.
     */
    private List<String> mMQTTUpdateIds = new ArrayList<>();
    private MultiMap mMQTTMap = new MultiMap();

    public String getCardHeader() {
        return mCardHeader;
    }

    public void setCardHeader(String cardHeader) {
        mCardHeader = cardHeader;
    }

    public String getCardMainData() {
        return mCardMainData;
    }

    public void setCardMainData(String cardMainData) {
        mCardMainData = cardMainData;
    }

    public String getCardMainDataType() {
        return mCardMainDataType;
    }

    public void setCardMainDataType(String cardMainDataType) {
        mCardMainDataType = cardMainDataType;
    }

    public String getDisplayMainData() {
        return getFormattedData(mCardMainData, mCardMainDataType);
    }

    public MultiMap getMQTTMap() {
        return mMQTTMap;
    }

    public void setMQTTMap(MultiMap MQTTMap) {
        mMQTTMap = MQTTMap;
    }

    public static C2OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C2OverviewCard item = new C2OverviewCard();

        // An absent key leaves its field null. mainData and mainDataType are read independently,
        // so a card can have a value without a type or a type without a value.
        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }
        if (jsonObject.has("mainDataType")) {
            item.setCardMainDataType(jsonObject.getString("mainDataType"));
        }
        // The same id is read twice, once for the list and once for the map entry keyed to
        // "mainDataId".
        if (jsonObject.has("mainDataId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("mainDataId"));
            item.mMQTTMap.put(jsonObject.getString("mainDataId"), "mainDataId");
        }
        if (jsonObject.has("mainData")) {
            item.setCardMainData(jsonObject.getString("mainData"));
        }

        return item;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }
}
