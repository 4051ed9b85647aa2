/*
 * Models a card with a header and an ordered map of string labels to string values, copied from
 * the mappedValues object of the JSON. The card feeds no MQTT updates.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C3OverviewCard extends OverviewCard {

    private String mCardHeader;
    /**
     * Stays null unless the JSON has mappedValues, so readers of getGraphValueMap must allow for
     * null.
     */
    private LinkedHashMap<String, String> mGraphValuesMap;

    public String getCardHeader() {
        return mCardHeader;
    }

    public void setCardHeader(String cardHeader) {
        mCardHeader = cardHeader;
    }

    public LinkedHashMap<String, String> getGraphValueMap() {
        return mGraphValuesMap;
    }

    public void setGraphValueMap(LinkedHashMap<String, String> mapValues) {
        mGraphValuesMap = mapValues;
    }

    public static C3OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C3OverviewCard item = new C3OverviewCard();

        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }

        if (jsonObject.has("mappedValues")) {
            JSONObject mappedValues = jsonObject.getJSONObject("mappedValues");
            LinkedHashMap<String, String> graphValueMap = new LinkedHashMap<>();
            // Copies each entry as a string, in the order keys() yields it. The LinkedHashMap
            // keeps that order for later iteration.
            Iterator<String> mappedValuesKeys = mappedValues.keys();
            while(mappedValuesKeys.hasNext() ){
                String nextKey = mappedValuesKeys.next();
                graphValueMap.put(nextKey, mappedValues.getString(nextKey));
            }
            item.setGraphValueMap(graphValueMap);
        }

        return item;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        // Returns a new empty list on each call, so this card has no MQTT ids.
        return new ArrayList<String>();
    }
}
