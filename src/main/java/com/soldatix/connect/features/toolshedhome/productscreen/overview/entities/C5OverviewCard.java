/*
 * Models a card with a header, an icon name and a footer value with its type. getDisplayFooterData
 * formats the footer through getFormattedData. parseData fills each field only when its JSON key
 * exists, and a footerDataId becomes the single id reported by getMQTTUpdateIds. CARD_IDENTIFY is
 * a constant for other code, since nothing in this class reads it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C5OverviewCard extends OverviewCard {

    public static final String CARD_IDENTIFY = "IDENTIFY";
    private String mCardHeader;
    private String mCardIcon;
    private String mCardFooterData;
    private String mCardFooterDataType;
    /**
     * Stays empty unless footerDataId was present. It is returned directly, so changes made by a
     * caller show up here.
     */
    private List<String> mMQTTUpdateIds = new ArrayList<>();

    public String getCardHeader() {
        return mCardHeader;
    }

    public void setCardHeader(String cardHeader) {
        mCardHeader = cardHeader;
    }

    public String getCardIcon() {
        return mCardIcon;
    }

    public void setCardIcon(String cardIcon) {
        mCardIcon = cardIcon;
    }

    public String getFooterData() {
        return mCardFooterData;
    }

    public void setFooterData(String cardFooterData) {
        mCardFooterData = cardFooterData;
    }

    /**
     * Passes the stored footer value and type through unchanged, so both reflect the last setter
     * call or parse.
     */
    public String getDisplayFooterData() {
        return getFormattedData(mCardFooterData, mCardFooterDataType);
    }

    public String getFooterDataType() {
        return mCardFooterDataType;
    }

    public void setFooterDataType(String cardFooterDataType) {
        mCardFooterDataType = cardFooterDataType;
    }

    public static C5OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C5OverviewCard item = new C5OverviewCard();

        // An absent key leaves its field null. A present key uses getString, which throws
        // JSONException on failure and aborts the whole parse.
        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }
        if (jsonObject.has("icon")) {
            item.setCardIcon(jsonObject.getString("icon"));
        }
        if (jsonObject.has("footerData")) {
            item.setFooterData(jsonObject.getString("footerData"));
        }
        if (jsonObject.has("footerDataId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("footerDataId"));
        }
        if (jsonObject.has("footerDataType")) {
            item.setFooterDataType(jsonObject.getString("footerDataType"));
        }

        return item;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }
}
