/*
 * Turns a place-autocomplete JSON response into a list of description and place-id pairs.
 * placesFromResponseString walks the "predictions" array and hands each element to fromJson,
 * keeping only the entries that have both fields.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAutoCompletePlace {
    private String mDescription;
    private String mId;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Missing keys become "" through optString, and an empty description or id makes this return
     * null, so the caller drops that prediction instead of adding it half-filled.
     */
    private static GoogleAutoCompletePlace fromJson(JSONObject jsonObject) {
        GoogleAutoCompletePlace place = new GoogleAutoCompletePlace();
        place.mDescription = jsonObject.optString("description", "");
        place.mId = jsonObject.optString("place_id", "");

        if (TextUtils.isEmpty(place.mDescription) ||
                TextUtils.isEmpty(place.mId)) {
            return null;
        }

        return place;
    }

    /**
     * Returns null in two cases: when there is no "predictions" array, or when any JSONException
     * occurs, such as a response that is not a JSON object or an element that is not an object. A
     * present but empty array gives an empty list. Entries rejected by fromJson are skipped
     * without affecting the rest.
     */
    public static ArrayList<GoogleAutoCompletePlace> placesFromResponseString(String response) {
        try {
            JSONObject respObj = new JSONObject(response);
            JSONArray resultsJSonArray = respObj.optJSONArray("predictions");

            if (resultsJSonArray != null) {
                ArrayList<GoogleAutoCompletePlace> autoCompletePlaces = new ArrayList<>();

                for (int i = 0; i < resultsJSonArray.length(); i++) {
                    GoogleAutoCompletePlace place = fromJson(resultsJSonArray.getJSONObject(i));
                    if (place != null) {
                        autoCompletePlaces.add(place);
                    }
                }

                return autoCompletePlaces;
            }

        } catch (JSONException e) {

        }
        return null;
    }

}
