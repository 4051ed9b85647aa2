/*
 * Parses a JSON array into D2OverviewCardData entries, one per element, in array order. Each entry
 * holds header, main and footer values, their type strings, the static footer text and the unit.
 * Unlike the D1 card, entries carry no ids or MultiMap. getDisplayMainData and
 * getDisplayFooterData format an entry's value by its type through the inherited getFormattedData,
 * and getMQTTUpdateIds always returns a new empty list.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Class contains D2 card data*/
public class D2OverviewCard extends OverviewCard {

	/**
	 * Zero-capacity empty list that parseData fills in place.
	 */
	private List<D2OverviewCardData> mCardList = new ArrayList<>(0);

	public List<D2OverviewCardData> getCardList() {
		return mCardList;
	}

	public void setCardList(List<D2OverviewCardData> cardList) {
		this.mCardList = cardList;
	}

    /**
     * The position must be in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException. The
     * entry is fetched twice, once for the value and once for its type.
     */
    public String getDisplayFooterData(int position) {
        // returns formatted footer data string
        return getFormattedData(mCardList.get(position).getFooterData(), mCardList.get(position).getCardFooterDataType());
    }

    /**
     * Pairs the main value with the main type; a missing type or value reaches getFormattedData as
     * null.
     */
    public String getDisplayMainData(int position) {
        // returns formatted main data string
        return getFormattedData(mCardList.get(position).getCardMainData(), mCardList.get(position).getCardMainDataType());
    }

	/**
	 * An empty array yields a card with no entries. An element that is not a JSON object makes
	 * getJSONObject throw, and the whole parse is abandoned.
	 */
	public static D2OverviewCard parseData(JSONArray jsonArray) throws JSONException {
		D2OverviewCard dataObject = new D2OverviewCard();

		List<D2OverviewCardData> cardData = dataObject.getCardList();
		cardData.clear();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			cardData.add(D2OverviewCardData.parseData(object, i));
		}

		dataObject.setCardList(cardData);
		return dataObject;
	}

    @Override
    public List<String> getMQTTUpdateIds() {
        // The entries have no ids, so this card always reports an empty, freshly created list.
        return new ArrayList<>();
    }

    /**
     * Plain value entry. Fields whose keys are absent from the element stay null.
     */
    public static class D2OverviewCardData {

		private String mCardHeader;
		private String mCardMainData;
		private String mFooterData;
		private String mFooterStatic;
		private String mFooterUnit;
		private String mCardMainDataType;
		private String mCardFooterDataType;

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

		/**
		 * All seven keys are optional and read as strings, in a fixed order that does not depend
		 * on how the keys appear in the JSON.
		 */
		public static D2OverviewCardData parseData(JSONObject object, int index) throws JSONException {
			D2OverviewCardData overviewCardData = new D2OverviewCardData();

			if(object.has("headerStatic")) {
				overviewCardData.setCardHeader(object.getString("headerStatic"));
			}
			if(object.has("mainDataType")) {
				overviewCardData.setCardMainDataType(object.getString("mainDataType"));
			}
			if(object.has("mainData")) {
				overviewCardData.setCardMainData(object.getString("mainData"));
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
			return overviewCardData;
		}
	}
}
