/*
 * Builds a card from one JSON object: header, main enum, footer data and footer type are copied as
 * strings when their keys are present. For each of mainEnumId and footerDataId, the id is added to
 * the list that getMQTTUpdateIds returns and is put into the MultiMap, paired with the name of the
 * JSON key it came from. The static helpers turn the exact strings LOCKED and UNLOCKED into
 * display text, or test a value for them.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import android.content.res.Resources;
import android.text.TextUtils;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Class contains c8 card data*/
public class C8OverviewCard extends OverviewCard {

    public static final String CARD_LOCK = "LOCK";
    public static final String CARD_IDENTIFY = "IDENTIFY";
    /**
     * getFooterTextValue and isLockOrUnlockUpdate compare against these values with case-sensitive
     * equality, so "locked" matches neither.
     */
    public static final String LOCKED ="LOCKED";
    public static final String UNLOCKED ="UNLOCKED";

    private String mHeaderText;
    private String mCardFooterEnum;
    private String mCardMainEnum;
    private String mFooterDataType;
    /**
     * Filled in parse order, mainEnumId before footerDataId, so it holds zero, one or two ids.
     */
    private List<String> mMQTTUpdateIds = new ArrayList<>();
    private MultiMap mMQTTMap = new MultiMap();

    public String getCardMainEnum() {
        return mCardMainEnum;
    }

    public void setCardMainEnum(String footerData) {
        this.mCardMainEnum = footerData;
    }

    /**
     * Every key is optional, and a missing key leaves its field null. An object with none of the
     * keys yields a card whose fields are all null and whose id list and map are empty.
     */
    public static C8OverviewCard parseData(JSONObject object) throws JSONException {
        final C8OverviewCard overviewCard = new C8OverviewCard();
        if(object.has("headerStatic")) {
            overviewCard.setHeaderText(object.getString("headerStatic"));
        }
        if(object.has("mainEnum")) {
            overviewCard.setCardMainEnum(object.getString("mainEnum"));
        }
        if(object.has("mainEnumId")) {
            // The id is read twice, once for the list and once as the MultiMap key; both reads
            // give the same string.
            overviewCard.mMQTTUpdateIds.add(object.getString("mainEnumId"));
            overviewCard.mMQTTMap.put(object.getString("mainEnumId"),"mainEnumId");
        }
        if(object.has("footerData")) {
            overviewCard.setCardFooterEnum(object.getString("footerData"));
        }
        if(object.has("footerDataId")) {
            overviewCard.mMQTTUpdateIds.add(object.getString("footerDataId"));
            overviewCard.mMQTTMap.put(object.getString("footerDataId"),"footerDataId");
        }
        if(object.has("footerDataType")) {
            overviewCard.setFooterDataType(object.getString("footerDataType"));
        }
        return overviewCard;
    }

    /**
     * returns display footer text value
     */
    public static String getFooterTextValue(String value) {
        // Null or empty input returns "" before resources are touched, so no application context
        // is needed in that case.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // Strings come from the application context, so the result follows the app's current
        // resource configuration.
        Resources resources = SoldatixConnectApplication.getAppContext().getResources();

        // Example: "UNLOCKED" returns the overviewCard_unlocked string, while "Unlocked" or any
        // other value falls to default and returns "".
        switch (value) {
            case LOCKED:
                return resources.getString(R.string.productDetail_locked);
            case UNLOCKED:
                return resources.getString(R.string.overviewCard_unlocked);
            default:
                break;
        }

        return "";
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String headerText) {
        this.mHeaderText = headerText;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        // Returns the field itself, so a caller that changes the list changes this card's ids.
        return mMQTTUpdateIds;
    }

    /**
     * Get Mapping data for the CardType and IDs.
     * @return MultiMap value
     */
    public MultiMap getMQTTMap() {
        return mMQTTMap;
    }

    /**
     * The value must not be null, because equals is called on it and a null would throw
     * NullPointerException; unlike getFooterTextValue, there is no empty check.
     */
    public static boolean isLockOrUnlockUpdate(String value) {
        return (value.equals(C8OverviewCard.UNLOCKED) || value.equals(C8OverviewCard.LOCKED));
    }

    public String getCardFooterEnum() {
        return mCardFooterEnum;
    }

    public void setCardFooterEnum(String footerData) {
        this.mCardFooterEnum = footerData;
    }

    public void setFooterDataType(String footerDataType){
        mFooterDataType = footerDataType;
    }

    public String getFooterDataType(){
        return mFooterDataType;
    }
}
