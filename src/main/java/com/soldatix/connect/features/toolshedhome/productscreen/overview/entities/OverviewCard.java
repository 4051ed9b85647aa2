package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import android.text.TextUtils;

import com.soldatix.connect.base.WebSocketManager;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.TotalRuntimeDataManager;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all OverviewCard class.
 * Try to implement common attributes and methods here, so that those could be used by other cards.
 */
public abstract class OverviewCard {

    public static final String DATATYPE_DATE = "DATE";
    public static final String LINK_TYPE_CARD_DETAIL = "CARD_DETAIL";
    public static final String LINK_TYPE_IDENTIFY = "IDENTIFY_DEVICE";
    public static final String LINK_TYPE_TRACTOR_DASHBOARD = "TRACTOR_DASHBOARD";
    public static final String LINK_TYPE_HISTORY = "HISTORY";
    public static final String LINK_TYPE_SAVE_E = "ESAVE";
    public static final String LINK_TYPE_lOCK = "LOCK";
    public static final String DATATYPE_TEMPERATURE = "TEMPERATURE";
    public static final String LINK_TYPE_USED_WITH = "USED_WITH";
    public static final String LINK_TYPE_STATE_OF_CHARGE = "STATE_OF_CHARGE";
    private static final String DATATYPE_TIME = "TIME";
    private static final String DATATYPE_PERCENTAGE = "PERCENTAGE";
    private String mCardType;
    private String mCardId;
    private String mLink;
    private String mCardSize;
    private String mIprId;
    private boolean mIsOfflineEnabled;

    /**
     * Method for getting MQTT Updates IDs.
     * Implement actual functionality in sub classes.
     *
     * @return MQTT Update IDs
     */
    public abstract List<String> getMQTTUpdateIds();

    /**
     * Method for checking whether card is clickable.
     *
     * @return Returns true if there are any link provided for the card, false if not
     */
    public boolean isCardClickable() {
        // A null or empty link makes the card not clickable.
        return !TextUtils.isEmpty(mLink);
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getCardSize() {
        return mCardSize;
    }

    void setCardSize(String cardSize) {
        mCardSize = cardSize;
    }

    public boolean getIsOfflineEnabled() {
        return mIsOfflineEnabled;
    }

    private void setIsOfflineEnabled(boolean isOfflineEnabled) {
        this.mIsOfflineEnabled = isOfflineEnabled;
    }

    /**
     * Common parsing method for with overview card data
     *
     * @param response - server response
     * @return parsed data model
     */
    static OverviewCard parseOverviewData(JSONObject response) throws JSONException {
        String cardType = "";
        if (response.has("cardType")) {
            cardType = response.getString("cardType");
        }
        JSONObject cardDataObj;
        JSONArray cardDataArray;
        OverviewCard overviewCardData;
        cardDataArray = response.getJSONArray("cardData");
        if (cardType.equals("C1")) {
            overviewCardData = C1OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C2")) {
            overviewCardData = C2OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C3")) {
            overviewCardData = C3OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C4")) {
            overviewCardData = C4OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C5")) {
            overviewCardData = C5OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C6")) {
            overviewCardData = C6OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C7")) {
            overviewCardData = C7OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equals("C8")) {
            overviewCardData = C8OverviewCard.parseData(cardDataArray.getJSONObject(0));
        } else if (cardType.equalsIgnoreCase("D1")) {
            overviewCardData = D1OverviewCard.parseData(cardDataArray);
        } else if (cardType.equalsIgnoreCase("D2")) {
            overviewCardData = D2OverviewCard.parseData(cardDataArray);
        } else if (cardType.equalsIgnoreCase("D3")) {
            overviewCardData = D3OverviewCard.parseData(cardDataArray);
        } else {
            //for MQTT cards
            cardDataObj = cardDataArray.getJSONObject(0);
            overviewCardData = MQTTDataUpdate.parseData(cardDataObj);
        }
        // This runs after the subtype parse, so the outer cardId, cardType, link and size override
        // anything the subtype set. "worksOffline" defaults to false.
        overviewCardData.setCardId(response.getString("cardId"));
        if (response.has("cardType")) {
            overviewCardData.setCardType(response.getString("cardType"));
        }
        if (response.has("link")) {
            overviewCardData.setLink(response.getString("link"));
        }
        if (response.has("size")) {
            overviewCardData.setCardSize(response.getString("size"));
        }
        overviewCardData.setIsOfflineEnabled(response.optBoolean("worksOffline", false));
        return overviewCardData;
    }

    /**
     * Parse method for details of a card. It directly calls parseOverviewData method to get the OverviewCard.
     * Card Data other than that is cached for use where required.
     *
     * @param response  Server Response
     * @param productId Product ID
     * @return OverviewCard Object
     * @throws JSONException Exception
     */
    public static OverviewCard parseOverviewData(JSONObject response, String productId) throws JSONException {
        OverviewCard overviewCardData = OverviewCard.parseOverviewData(response);
        overviewCardData.setIprId(productId);
        JSONArray cardData = response.optJSONArray("cardData");
        if (cardData != null) {
            TotalRuntimeDataManager.INSTANCE.saveRuntimeOfProduct(cardData, productId);
        }
        // Only a card whose id is USED_WITH and that parsed as a C7 card caches its linked IPR id.
        // Any other subtype with that id is ignored.
        if (overviewCardData.getCardId().equals(LINK_TYPE_USED_WITH)) {
            if (overviewCardData instanceof C7OverviewCard) {
                C7OverviewCard c7OverviewCard = (C7OverviewCard) overviewCardData;
                C7OverviewCard.saveUsedWithIprId(c7OverviewCard, c7OverviewCard.getLinkData());
            }
        }
        return overviewCardData;
    }

    /**
     * Custom method to return data for provided data type.
     *
     * @param cardData - card data
     * @param dataType - card data type
     * @return expected data
     */
    public String getFormattedData(String cardData, String dataType) {
        if (!TextUtils.isEmpty(dataType) && !TextUtils.isEmpty(cardData)) {
            if (dataType.equals(DATATYPE_PERCENTAGE)) {
                return cardData + "%";
            } else if (dataType.equals(DATATYPE_TIME)) {
                try {
                    long timeStartString = Long.parseLong(cardData);
                    cardData = CommonUtils.getFormattedTime(timeStartString);
                } catch (Exception ignored) {
                }
            }
        }
        return cardData;
    }

    public String getIprId() {
        return mIprId;
    }

    /**
     * This method sets iprId for this card.
     *
     * @param iprId IPR Id of Product
     */
    public void setIprId(String iprId) {
        mIprId = iprId;
    }

    /**
     * OFFLINE_BT_DISABLED applies only when Bluetooth is connected, the socket is down and the
     * card does not work offline. When neither link is up, the result is DISABLED even if the card
     * works offline. Otherwise the result is ENABLED.
     */
    public CardStyle getCardStyle() {
        // check connection status for the related product
        ProductConnectionStatus connectionStatus = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(mIprId);
        boolean worksOffline = getIsOfflineEnabled();
        // A missing status counts as not connected, and the check ignores letter case.
        boolean isBtConnected = connectionStatus != null && connectionStatus.getDataType().equalsIgnoreCase("BT_CONNECTED");
        boolean isSocketConnected = WebSocketManager.getInstance().isSocketConnected();
        return isBtConnected && !isSocketConnected && !worksOffline ? CardStyle.OFFLINE_BT_DISABLED : !isSocketConnected && !isBtConnected ? CardStyle.DISABLED : CardStyle.ENABLED;
    }

    /**
     * Defines visualisation style of the card
     */
    public enum CardStyle {
        OFFLINE_BT_DISABLED,
        DISABLED,
        ENABLED,
    }
}
