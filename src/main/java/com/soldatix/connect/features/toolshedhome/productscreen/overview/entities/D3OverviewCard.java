/*
 * Parses a JSON array into D3OverviewCardData entries, one per element, in array order. Each entry
 * holds a header, a main value with its type, id and unit, a static footer text, and an enabled
 * value with its own id. Only the main value is formatted, through getDisplayMainData and the
 * inherited getFormattedData. Each entry records its mainDataId and enabledId in its own MultiMap,
 * paired with the key names, while the card-level getMQTTUpdateIds returns a new empty list.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Class contains D3 card data*/
public class D3OverviewCard extends OverviewCard {

	/**
	 * Zero-capacity empty list, filled in place by parseData.
	 */
	private List<D3OverviewCardData> mCardList = new ArrayList<>(0);

	public List<D3OverviewCardData> getCardList() {
		return mCardList;
	}

	public void setCardList(List<D3OverviewCardData> cardList) {
		this.mCardList = cardList;
	}

    /**
     * The position must be in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
     * Example: with two entries, positions 0 and 1 are valid.
     */
    public String getDisplayMainData(int position) {
        // returns formatted main data string
        return getFormattedData(mCardList.get(position).getCardMainData(), mCardList.get(position).getCardMainDataType());
    }

    /**
     * An empty array gives an empty card. An element that is not a JSON object throws
     * JSONException, and no card is returned.
     */
    public static D3OverviewCard parseData(JSONArray jsonArray) throws JSONException {
		D3OverviewCard dataObject = new D3OverviewCard();

		List<D3OverviewCardData> cardData = dataObject.getCardList();
		cardData.clear();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			cardData.add(D3OverviewCardData.parseData(object, i));
		}

		dataObject.setCardList(cardData);
		return dataObject;
	}

    @Override
    public List<String> getMQTTUpdateIds() {
        // Ids are held per entry in each MultiMap, not collected here, so the result is always a
        // new empty list.
        return new ArrayList<>();
    }

    /**
     * One entry of the card. Any field whose key was missing stays null.
     */
    public static class D3OverviewCardData {

		private String mCardHeader;
		private String mCardMainData;
		private String mMainDataID;
		private String mCardMainDataType;
        private String mFooterStatic;
        /**
         * Kept as the raw string from getString; it is not converted to a boolean here.
         */
        private String mEnabled;
        private String mEnabledId;
        private String mMainUnit;
        private List<String> mMQTTUpdateIds = new ArrayList<>();
        /**
         * Holds up to two pairings, one for mainDataId and one for enabledId, each paired with its
         * key name.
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

		public String getCardMainDataType() {
			return mCardMainDataType;
		}

		public void setCardMainDataType(String cardMainDataType) {
			this.mCardMainDataType = cardMainDataType;
		}

        public String getFooterStatic() {
            return mFooterStatic;
        }

        public void setCardMainDataID(String mainDataID) {
            this.mMainDataID = mainDataID;
        }
        public String geCardtMainDataID() {
            return mMainDataID;
        }

        public String getEnabled() {
            return mEnabled;
        }

        public void setEnabled(String mEnabled) {
            this.mEnabled = mEnabled;
        }

        public String getEnabledId() {
            return mEnabledId;
        }

        public void setEnabledId(String mEnabledId) {
            this.mEnabledId = mEnabledId;
        }

        public String getMainUnit() {
            return mMainUnit;
        }

        public void setMainUnit(String mMainUnit) {
            this.mMainUnit = mMainUnit;
        }

        public void setFooterStatic(String footerStatic) {this.mFooterStatic = footerStatic;}

		/**
		 * Every key is optional, and each value is kept as a string.
		 */
		public static D3OverviewCardData parseData(JSONObject object, int index) throws JSONException {
			D3OverviewCardData overviewCardData = new D3OverviewCardData();

			if(object.has("headerStatic")) {
				overviewCardData.setCardHeader(object.getString("headerStatic"));
			}
			if(object.has("mainData")) {
				overviewCardData.setCardMainData(object.getString("mainData"));
			}
			if(object.has("mainDataId")) {
				overviewCardData.setCardMainDataID(object.getString("mainDataId"));
                // The id is stored both in mMainDataID and in the MultiMap under the name
                // mainDataId.
                overviewCardData.mMQTTMap.put(object.getString("mainDataId"),"mainDataId");
			}
			if(object.has("mainDataType")) {
                overviewCardData.setCardMainDataType(object.getString("mainDataType"));
			}
			if(object.has("footerStatic")) {
				overviewCardData.setFooterStatic(object.getString("footerStatic"));
			}
            if(object.has("enabled")) {
                overviewCardData.setEnabled((object.getString("enabled")));
            }
            if(object.has("enabledId")) {
                overviewCardData.setEnabledId((object.getString("enabledId")));
                // The enabled id is stored in the field and in the map under the name enabledId,
                // in the same way as the main data id.
                overviewCardData.mMQTTMap.put(object.getString("enabledId"),"enabledId");
            }
            if(object.has("mainUnit")) {
                overviewCardData.setMainUnit(object.getString("mainUnit"));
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
