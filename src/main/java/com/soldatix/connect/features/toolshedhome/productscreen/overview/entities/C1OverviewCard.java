/*
 * Models a card with a header, a main value and a footer value, each value paired with a type
 * string. The display getters hand the value and its type to getFormattedData. parseData reads
 * optional JSON keys. The main and footer id keys feed both the MQTT id list returned by
 * getMQTTUpdateIds and a MultiMap that ties each id back to the key it came from.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C1OverviewCard extends OverviewCard {

    private String mCardHeader;
    private String mCardMainData;
    private String mCardMainDataType;
    private String mFooterData;
    private String mCardFooterDataType;
    private String mFooterStatic;

    /**
     * This is the live list returned by getMQTTUpdateIds. Ids appear in parse order, main before
     * footer.
     */
    private List<String> mMQTTUpdateIds = new ArrayList<>();
    /**
     * Maps an MQTT id to the name of the JSON key it was read from, so a caller holding an id can
     * tell whether it belongs to main or footer data.
     */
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
     * Combines the raw footer value with its type. Either may still be null if parseData found no
     * matching key.
     */
    public String getDisplayFooterData() {
        return getFormattedData(mFooterData, mCardFooterDataType);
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

    public static C1OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C1OverviewCard item = new C1OverviewCard();

        // Every key is optional, and an absent key leaves its field null. A key that is present is
        // read with getString and can still throw JSONException, which aborts the whole parse.
        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }
        if (jsonObject.has("mainDataId")) {
            // If mainDataId and footerDataId carry the same id, the list ends up holding it twice.
            item.mMQTTUpdateIds.add(jsonObject.getString("mainDataId"));
            item.mMQTTMap.put(jsonObject.getString("mainDataId"), "mainDataId");
        }
        if (jsonObject.has("mainDataType")) {
            item.setCardMainDataType(jsonObject.getString("mainDataType"));
        }
        if (jsonObject.has("mainData")) {
            item.setCardMainData(jsonObject.getString("mainData"));
        }
        if (jsonObject.has("footerDataId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("footerDataId"));
            item.mMQTTMap.put(jsonObject.getString("footerDataId"), "footerDataId");
        }
        if (jsonObject.has("footerData")) {
            item.setFooterData(jsonObject.getString("footerData"));
        }
        if (jsonObject.has("footerDataType")) {
            item.setCardFooterDataType(jsonObject.getString("footerDataType"));
        }

        // Read with optString, so a missing footerStatic gives a non-null default instead of null,
        // unlike the fields above.
        item.setFooterStatic(jsonObject.optString("footerStatic"));

        return item;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }

    public String getFooterStatic() {
        return mFooterStatic;
    }

    public void setFooterStatic(String footerStatic) {
        mFooterStatic = footerStatic;
    }
}
