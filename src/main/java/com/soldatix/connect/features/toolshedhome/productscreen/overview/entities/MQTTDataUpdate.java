/*
 * Holds the values of an overview card whose cardType matches none of the types
 * OverviewCard.parseOverviewData checks by name; that parser hands the first cardData object to
 * parseData here and then sets the id, type, link, size and offline flag on the returned object.
 * Every JSON key is optional, so a field stays null when its key is absent. The display getters
 * pair each value with its data type and pass both through the inherited getFormattedData.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents attributes updated from the app
 */
public class MQTTDataUpdate extends OverviewCard {

    private String mCardIcon;
    private String mCardImageUrl;
    private String mCardHeader;
    private String mCardHeaderEnum;
    private String mCardMainData;
    private String mCardMainDataType;
    private String mCardFooterDataType;
    private String mFooterData;
    private String mDataIndex;
    /**
     * Filled from mappedValues in the order the keys are iterated, which LinkedHashMap then keeps;
     * null when the response has no mappedValues key.
     */
    private LinkedHashMap<String, String> mGraphValuesMap;

    public String getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(String dataIndex) {
        mDataIndex = dataIndex;
    }

    public String getCardHeaderEnum() {
        return mCardHeaderEnum;
    }

    public void setCardHeaderEnum(String cardHeaderEnum) {
        mCardHeaderEnum = cardHeaderEnum;
    }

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

    public String getCardFooterDataType() {
        return mCardFooterDataType;
    }

    public void setCardFooterDataType(String cardFooterDataType) {
        mCardFooterDataType = cardFooterDataType;
    }

    public String getFooterData() {
        return mFooterData;
    }

    public void setFooterData(String footerData) {
        mFooterData = footerData;
    }

    /**
     * Example: footerData "45" with footerDataType "PERCENTAGE" gives "45%"; an empty or null
     * type, or empty data, returns the data unchanged.
     */
    public String getDisplayFooterData() {
        return getFormattedData(mFooterData, mCardFooterDataType);
    }

    /**
     * With type "TIME" a numeric string is formatted as time; a value that does not parse as a
     * long falls through the swallowed exception and is returned raw.
     */
    public String getDisplayMainData() {
        return getFormattedData(mCardMainData, mCardMainDataType);
    }

    public LinkedHashMap<String, String> getGraphValueMap() {
        return mGraphValuesMap;
    }

    public void setGraphValueMap(LinkedHashMap<String, String> graphValuesMap) {
        mGraphValuesMap = graphValuesMap;
    }

    public String getCardImageUrl() {
        return mCardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        mCardImageUrl = cardImageUrl;
    }

    public String getCardIcon() {
        return mCardIcon;
    }

    public void setCardIcon(String cardIcon) {
        mCardIcon = cardIcon;
    }

    /**
     * Each has() guard skips an absent key instead of letting getString throw, so an empty object
     * yields a card with every field null.
     */
    public static MQTTDataUpdate parseData(JSONObject response) throws JSONException {
        MQTTDataUpdate mqttDataUpdate = new MQTTDataUpdate();
        if (response.has("headerStatic")) {
            mqttDataUpdate.setCardHeader(response.getString("headerStatic"));
        }
        if (response.has("mainDataType")) {
            mqttDataUpdate.setCardMainDataType(response.getString("mainDataType"));
        }
        if (response.has("mainData")) {
            mqttDataUpdate.setCardMainData(response.getString("mainData"));
        }
        if (response.has("footerData")) {
            mqttDataUpdate.setFooterData(response.getString("footerData"));
        }
        if (response.has("footerDataType")) {
            mqttDataUpdate.setCardFooterDataType(response.getString("footerDataType"));
        }
        // mappedValues must be a JSON object or getJSONObject throws; each value is read as a
        // string.
        if (response.has("mappedValues")) {
            JSONObject mappedValues = response.getJSONObject("mappedValues");
            LinkedHashMap<String, String> graphValuesMap = new LinkedHashMap<>();

            //noinspection All
            Iterator<String> keys = mappedValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                graphValuesMap.put(key, mappedValues.getString(key));
            }
            mqttDataUpdate.setGraphValueMap(graphValuesMap);
        }
        if (response.has("icon")) {
            mqttDataUpdate.setCardIcon(response.getString("icon"));
        }
        if (response.has("headerEnum")) {
            mqttDataUpdate.setCardHeaderEnum(response.getString("headerEnum"));
        }
        if (response.has("dataIndex")) {
            mqttDataUpdate.setDataIndex(response.getString("dataIndex"));
        }
        return mqttDataUpdate;
    }

    /**
     * Returns a new empty list on every call.
     */
    @Override
    public List<String> getMQTTUpdateIds() {
        return new ArrayList<>();
    }
}
