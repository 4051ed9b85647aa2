/*
 * Holds a country code and display name, built either by the constructor or by parseCountry from a
 * JSON object; both the countryCode and countryName keys must be present, since getString throws
 * JSONException when either is missing.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A supported country: ISO alpha-2 code and display name.
 */
public class Country implements Serializable {

    private String mCountryCode;
    private String mCountryName;

    public Country(String countryCode, String countryName) {
        mCountryCode = countryCode;
        mCountryName = countryName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public static Country parseCountry(JSONObject countryJsonObject) throws JSONException {
        return new Country(countryJsonObject.getString("countryCode"), countryJsonObject.getString("countryName"));
    }
}
