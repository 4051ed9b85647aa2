/*
 * Models a card with a header, an image URL and a footer value with its type. getDisplayFooterData
 * formats the footer through getFormattedData. parseData fills each field only when a key is
 * present, and a footerDataId becomes the card's only MQTT id. No MultiMap is kept, so that id is
 * not tied back to the key it came from.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C4OverviewCard extends OverviewCard {

    private String mCardHeader;
    private String mCardImageUrl;
    private String mFooterData;
    private String mCardFooterDataType;
    /**
     * Holds at most one id, from footerDataId, and getMQTTUpdateIds returns it as is.
     */
    private List<String> mMQTTUpdateIds = new ArrayList<>();

    public String getCardHeader() {
        return mCardHeader;
    }

    public void setCardHeader(String cardHeader) {
        mCardHeader = cardHeader;
    }

    public String getCardImageUrl() {
        return mCardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        mCardImageUrl = cardImageUrl;
    }

    public String getFooterData() {
        return mFooterData;
    }

    public void setFooterData(String footerData) {
        mFooterData = footerData;
    }

    public String getFooterDataType() {
        return mCardFooterDataType;
    }

    public void setFooterDataType(String cardFooterDataType) {
        mCardFooterDataType = cardFooterDataType;
    }

    /**
     * Either argument is null when its key was absent at parse time.
     */
    public String getDisplayFooterData() {
        return getFormattedData(mFooterData, mCardFooterDataType);
    }

    public static C4OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C4OverviewCard item = new C4OverviewCard();

        // Keys that are present are read with getString, so a failing read throws JSONException
        // and no card is returned.
        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }
        if (jsonObject.has("resource")) {
            item.setCardImageUrl(jsonObject.getString("imgUrl"));
        }
        if(jsonObject.has("footerData")) {
            item.setFooterData(jsonObject.getString("footerData"));
        }
        // The id goes only into the list. The footer value itself comes separately from
        // footerData.
        if(jsonObject.has("footerDataId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("footerDataId"));
        }
        if(jsonObject.has("footerDataType")) {
            item.setFooterDataType(jsonObject.getString("footerDataType"));
        }
        if (jsonObject.has("resource")) {
            item.setCardImageUrl(jsonObject.getString("imgUrl"));
        }

        return item;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }
}
