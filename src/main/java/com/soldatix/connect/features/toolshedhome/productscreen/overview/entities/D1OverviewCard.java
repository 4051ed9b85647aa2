/*
 * Parses a JSON array into a list of D1OverviewCardData entries, one per element and in array
 * order. Each entry keeps header, main and footer values, their type strings, the static footer
 * text, the unit and optional ids. getDisplayMainData and getDisplayFooterData look up an entry by
 * position and pass its value and type to the inherited getFormattedData. Ids live only in each
 * entry's own fields and MultiMap, so the card-level getMQTTUpdateIds returns an empty list.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Class contains D1 card data*/
public class D1OverviewCard extends OverviewCard {

    /**
     * Starts empty with zero capacity; parseData fills this same list in place.
     */
    private List<D1OverviewCardData> mCardList = new ArrayList<>(0);

    public List<D1OverviewCardData> getCardList() {
        return mCardList;
    }

    public void setCardList(List<D1OverviewCardData> cardList) {
        this.mCardList = cardList;
    }

    /**
     * An empty array gives a card with an empty list. If any element is not a JSON object,
     * getJSONObject throws JSONException, the whole parse fails, and no partial card is returned.
     */
    public static D1OverviewCard parseData(JSONArray jsonArray) throws JSONException {
        D1OverviewCard dataObject = new D1OverviewCard();

        List<D1OverviewCardData> cardData = dataObject.getCardList();
        cardData.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // Entries are appended in array order, so list position i matches array index i.
            cardData.add(D1OverviewCardData.parseData(object, i));
        }

        dataObject.setCardList(cardData);
        return dataObject;
    }

    /**
     * The position must be in 0..size-1. With three entries, position 3 makes ArrayList.get throw
     * IndexOutOfBoundsException. The same bound holds for getDisplayMainData.
     */
    public String getDisplayFooterData(int position) {
        D1OverviewCardData cardData = mCardList.get(position);
        return getFormattedData(cardData.getFooterData(), cardData.getCardFooterDataType());
    }

    public String getDisplayMainData(int position) {
        D1OverviewCardData cardData = mCardList.get(position);
        return getFormattedData(cardData.getCardMainData(), cardData.getCardMainDataType());
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        // A new empty list on every call, so ids held inside the entries are not reported here,
        // and adding to the result does not change the card.
        return new ArrayList<>();
    }

    /**
     * One entry of the card, built by parseData from a single array element; fields whose keys
     * were absent stay null.
     */
    public static class D1OverviewCardData {

        private String mCardHeader;
        private String mCardMainData;
        private String mMainDataID;
        private String mFooterData;
        private String mFooterDataID;
        private String mFooterStatic;
        private String mFooterUnit;
        private String mCardMainDataType;
        private String mCardFooterDataType;
        /**
         * Pairs each id read by parseData with the name of the key it came from: mainDataId or
         * footerDataId.
         */
        private MultiMap mMQTTMap = new MultiMap();

        public String getCardHeader() {
            return mCardHeader;
        }

        public void setCardHeader(String cardHeader) {
            this.mCardHeader = cardHeader;
        }

        public String getCardMainData() {
            return mCardMainData;
        }

        public void setCardMainData(String cardMainData) {
            this.mCardMainData = cardMainData;
        }

        public String getMainDataId() {
            return mMainDataID;
        }

        public void setMainDataId(String id) {
            this.mMainDataID = id;
        }

        public String getCardMainDataType() {
            return mCardMainDataType;
        }

        public void setCardMainDataType(String cardMainDataType) {
            this.mCardMainDataType = cardMainDataType;
        }

        public String getCardFooterDataType() {
            return mCardFooterDataType;
        }

        public void setCardFooterDataType(String cardFooterDataType) {
            this.mCardFooterDataType = cardFooterDataType;
        }

        public String getFooterData() {
            return mFooterData;
        }

        public void setFooterData(String footerData) {
            this.mFooterData = footerData;
        }

        public String getFooterStatic() {
            return mFooterStatic;
        }

        public void setFooterStatic(String footerStatic) {
            this.mFooterStatic = footerStatic;
        }

        public String getFooterUnit() {
            return mFooterUnit;
        }

        public void setFooterUnit(String footerUnit) {
            this.mFooterUnit = footerUnit;
        }

        public String getFooterDataID() {
            return mFooterDataID;
        }

        public void setFooterDataID(String footerDataID) {
            this.mFooterDataID = footerDataID;
        }

        /**
         * Every key is optional and read with getString, so all values are kept as strings with no
         * conversion.
         */
        public static D1OverviewCardData parseData(JSONObject object, int index) throws JSONException {
            D1OverviewCardData overviewCardData = new D1OverviewCardData();

            if(object.has("headerStatic")) {
                overviewCardData.setCardHeader(object.getString("headerStatic"));
            }
            if(object.has("mainDataType")) {
                overviewCardData.setCardMainDataType(object.getString("mainDataType"));
            }
            if(object.has("mainData")) {
                overviewCardData.setCardMainData(object.getString("mainData"));
            }
            if(object.has("mainDataId")) {
                overviewCardData.setMainDataId(object.getString("mainDataId"));
                // The id is kept in two places: in mMainDataID for the getter, and in mMQTTMap
                // paired with the key name.
                overviewCardData.mMQTTMap.put(object.getString("mainDataId"),"mainDataId");
            }
            if(object.has("footerData")) {
                overviewCardData.setFooterData(object.getString("footerData"));
            }
            if(object.has("footerDataType")) {
                overviewCardData.setCardFooterDataType(object.getString("footerDataType"));
            }
            if(object.has("footerStatic")) {
                overviewCardData.setFooterStatic(object.getString("footerStatic"));
            }
            if(object.has("footerUnit")) {
                overviewCardData.setFooterUnit(object.getString("footerUnit"));
            }
            if(object.has("footerDataId")) {
                overviewCardData.setFooterDataID(object.getString("footerDataId"));
                // Same as for mainDataId: stored in the field and in the map under the name
                // footerDataId.
                overviewCardData.mMQTTMap.put(object.getString("footerDataId"),"footerDataId");
            }
            return overviewCardData;
        }

        /**
         * Get Mapping data for the CardType and IDs.
         * @return MultiMap value
         */
        public MultiMap getMQTTMap() {
            return mMQTTMap;
        }
    }
}
