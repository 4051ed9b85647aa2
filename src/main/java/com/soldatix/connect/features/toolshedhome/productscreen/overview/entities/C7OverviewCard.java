/*
 * Models a card with a header, a main enum value, a link value and a footer value, and can pass on
 * a used-with status. parseData reads each optional JSON key. The ids from mainEnumId, linkDataId
 * and footerDataId go into the MQTT id list and into a MultiMap from id to source key name, and
 * the first two are also kept as fields. saveUsedWithIprId forwards a status to
 * ProductUsedWithDataManager, using the card id and IPR id from the OverviewCard base.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.features.toolshedhome.ProductUsedWithDataManager;
import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C7OverviewCard extends OverviewCard {

    //Category enums
    public static final String CATEGORY_AUTOMOWER = "AUTOMOWER";
    /**
     * Category names held as plain strings. None of them is read inside this class.
     */
    public static final String CATEGORY_LAWNS_MOWERS = "LAWNS_MOWERS";
    public static final String CATEGORY_BLOWER = "LEAF_BLOWERS";
    public static final String CATEGORY_GARDEN_TRACTORS = "GARDEN_TRACTORS";
    public static final String CATEGORY_CHAINSAW = "CHAINSAWS";
    public static final String CATEGORY_TOP_HANDLE_CHAINSAWS = "TOP_HANDLE_CHAINSAWS";
    public static final String CATEGORY_BATTERIES = "BATTERIES";

    /**
     * A status string for other code. This class never compares against it.
     */
    public static final String STATUS_CHARGING = "CHARGING";

    private String mCardHeader;
    private String mCardMainEnum;
    private String mCardMainEnumId;
    private String mCardFooterData;
    private String mCardFooterDataType;
    private List<String> mMQTTUpdateIds = new ArrayList<>();
    /**
     * Maps each id to the key it came from. For example, an id read under linkDataId maps to
     * "linkDataId", so a caller can tell which of the three values an update belongs to.
     */
    private MultiMap mMQTTMap = new MultiMap();
    private String mLinkData;
    private String mLinkDataId;
    private String mLinkDataType;

    public String getCardHeader() {
        return mCardHeader;
    }

    public void setCardHeader(String cardHeader) {
        mCardHeader = cardHeader;
    }

    public String getCardMainEnum() {
        return mCardMainEnum;
    }

    public void setCardMainEnum(String cardMainEnum) {
        mCardMainEnum = cardMainEnum;
    }

    public String getCardMainEnumId() {
        return mCardMainEnumId;
    }

    public void setCardMainEnumId(String cardMainEnumId) {
        mCardMainEnumId = cardMainEnumId;
    }

    public String getFooterData() {
        return mCardFooterData;
    }

    public void setFooterData(String cardFooterData) {
        mCardFooterData = cardFooterData;
    }

    /**
     * Only the footer gets a formatted display variant. The main enum and link values are returned
     * raw by their getters.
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

    public static C7OverviewCard parseData(JSONObject jsonObject) throws JSONException {

        C7OverviewCard item = new C7OverviewCard();

        if (jsonObject.has("headerStatic")) {
            item.setCardHeader(jsonObject.getString("headerStatic"));
        }
        if (jsonObject.has("mainEnum")) {
            item.setCardMainEnum(jsonObject.getString("mainEnum"));
        }

        // The id is stored three ways: as a field, in the ordered MQTT list and in the MultiMap.
        // With all three id keys present, the list reads main, link, footer.
        if (jsonObject.has("mainEnumId")) {
            item.setCardMainEnumId(jsonObject.getString("mainEnumId"));
            item.mMQTTUpdateIds.add(jsonObject.getString("mainEnumId"));
            item.mMQTTMap.put(jsonObject.getString("mainEnumId"), "mainEnumId");
        }

        // linkData and linkDataType are stored as plain strings, and no formatting is applied to
        // them in this class.
        if (jsonObject.has("linkData")) {
            item.setLinkData(jsonObject.getString("linkData"));
        }

        if (jsonObject.has("linkDataId")) {
            item.setLinkDataId(jsonObject.getString("linkDataId"));
            item.mMQTTUpdateIds.add(jsonObject.getString("linkDataId"));
            item.mMQTTMap.put(jsonObject.getString("linkDataId"), "linkDataId");
        }

        if (jsonObject.has("linkDataType")) {
            item.setLinkDataType(jsonObject.getString("linkDataType"));
        }

        if (jsonObject.has("footerData")) {
            item.setFooterData(jsonObject.getString("footerData"));
        }

        // The footer id is not kept as a field, unlike the main and link ids. It lives only in the
        // list and the map.
        if (jsonObject.has("footerDataId")) {
            item.mMQTTUpdateIds.add(jsonObject.getString("footerDataId"));
            item.mMQTTMap.put(jsonObject.getString("footerDataId"), "footerDataId");
        }

        if (jsonObject.has("footerDataType")) {
            item.setFooterDataType(jsonObject.getString("footerDataType"));
        }

        return item;
    }

    // Only the USED_WITH card updates the stored used-with status
    public static void saveUsedWithIprId(C7OverviewCard card, String status) {
        // getCardId comes from the base class, so the card id must be set before this call. With
        // any other card id, nothing happens.
        if(card.getCardId().equals("USED_WITH")) {
            // The key passed on is the card's IPR id from the base class, not any id that
            // parseData read.
            ProductUsedWithDataManager.getInstance().
                    updateUsedWithStatus(card.getIprId(), status);
        }
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return mMQTTUpdateIds;
    }

    public String getLinkData() {
        return mLinkData;
    }

    public void setLinkData(String linkData) {
        mLinkData = linkData;
    }

    public String getLinkDataId() {
        return mLinkDataId;
    }

    public void setLinkDataId(String linkDataId) {
        mLinkDataId = linkDataId;
    }

    public String getLinkDataType() {
        return mLinkDataType;
    }

    public void setLinkDataType(String linkDataType) {
        mLinkDataType = linkDataType;
    }

    public MultiMap getMQTTMap() {
        return mMQTTMap;
    }
}
