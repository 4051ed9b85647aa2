/*
 * Parses usage history from a JSON object that must contain three child objects. topCard becomes
 * one OverviewCard. Each key of mappedCardList maps to the card parsed from the first object in
 * its array. titleList becomes a map of key to string. A missing child object makes getJSONObject
 * throw JSONException, so no partially filled detail is returned. The LinkedHashMaps keep keys in
 * the order JSONObject.keys() yields them.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** History data class */
public class HistoryUsageDetail implements Serializable {

	/**
	 * Despite its name this is a map, keyed by the same JSON keys that appear in titleList.
	 */
	LinkedHashMap<String, String> mMonthTitleList;
	LinkedHashMap<String, OverviewCard> mMappedCard;
	OverviewCard mTopCard;

	public LinkedHashMap<String, String> getMonthTitleMap() {
		return mMonthTitleList;
	}

	public void setMonthTitleMap(LinkedHashMap<String, String> monthTitleList) {
		mMonthTitleList = monthTitleList;
	}

	public OverviewCard getTopCard() {
		return mTopCard;
	}

	public void setTopCard(OverviewCard topCard) {
		mTopCard = topCard;
	}

	public LinkedHashMap<String, OverviewCard> getMappedCardsMap() {
		return mMappedCard;
	}

	public void setMappedCardsMap(LinkedHashMap<String, OverviewCard> mappedCard) {
		mMappedCard = mappedCard;
	}

	public static HistoryUsageDetail parseHistoryDetail(JSONObject object) throws JSONException {

		// prepare usage detail object
		HistoryUsageDetail usageDetail = new HistoryUsageDetail();

		// parse and store top card details
		JSONObject topCard = object.getJSONObject("topCard");
		// parseOverviewData from OverviewCard turns the JSON object into a card.
		usageDetail.setTopCard(OverviewCard.parseOverviewData(topCard));

		// parse and store mapped card list
		JSONObject mappedCardList = object.getJSONObject("mappedCardList");
		// The helpers are instance methods, but they read no fields; they only build and return
		// new maps.
		LinkedHashMap<String, OverviewCard> map = usageDetail.parseMonthCardMapping(mappedCardList);
		usageDetail.setMappedCardsMap(map);

		// parse and store title list
		JSONObject monthTitleList = object.getJSONObject("titleList");
		LinkedHashMap<String, String> titleList = usageDetail.parseMonthTitleList(monthTitleList);
		usageDetail.setMonthTitleMap(titleList);
		return usageDetail;
	}

	/**
	 * parse month title list
	 */
	private LinkedHashMap<String,String> parseMonthTitleList(JSONObject monthTitleJsonObject) throws JSONException {
		LinkedHashMap<String,String> map = new LinkedHashMap<>();

		// keys() returns a raw Iterator, so each key is cast to String.
		Iterator iterator = monthTitleJsonObject.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			// getString throws JSONException if the value cannot be returned as a string, and that
			// aborts the whole parse.
			String value = monthTitleJsonObject.getString(key);
			map.put(key,value);
		}
		return map;
	}

	/**
	 * parse month card mapping, using the first card of each month
	 * @param mappedCardListObject
	 * @return    LinkedHashMap to maintain insertion order
	 */
	private LinkedHashMap<String, OverviewCard> parseMonthCardMapping(JSONObject mappedCardListObject) throws JSONException {
		LinkedHashMap<String, OverviewCard> map = new LinkedHashMap<>();

		Iterator iterator = mappedCardListObject.keys();
		while(iterator.hasNext()) {
			String stringKey = (String) iterator.next();
			// Only element 0 of each key's array is used. For a key holding [cardA, cardB], only
			// cardA is kept. An empty array, or a value that is not an array, throws
			// JSONException.
			map.put(stringKey, OverviewCard.parseOverviewData(mappedCardListObject.getJSONArray(stringKey).getJSONObject(0)));
		}
		return map;
	}
}
