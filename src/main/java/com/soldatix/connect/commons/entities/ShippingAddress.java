/*
 * Serializable shipping address whose fields are set through setters or by
 * parseShippingAddressJSONObject, which maps a JSON object key by key. getFormattedAddress joins
 * some of the fields into multi-line text. The saved flag is a plain boolean that stays false when
 * the JSON lacks it.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddress implements Serializable {
    private String mFirstName;
    private String mLastName;
    private String mStreetName;
    private String mAddress2;
    private String mState;
    private String mZipCode;
    private String mCity;
    private String mCountry;
    private String mHouseNo;
    private boolean mIsSaved;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getStreetName() {
        return mStreetName;
    }

    public void setStreetName(String streetName) {
        this.mStreetName = streetName;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        this.mAddress2 = address2;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public boolean isSaved() {
        return mIsSaved;
    }

    public void setIsSaved(boolean isSaved) {
        this.mIsSaved = isSaved;
    }

    /**
     * Uses only first name, city, state and zip; last name, street, house number and country are
     * left out. With first name Ann, city Oslo, the empty state set by the parser and zip 0150,
     * the result is Ann, a newline, Oslo, a newline, a space, then 0150. A null field is printed
     * as the text null by string concatenation.
     */
    public String getFormattedAddress() {
        return this.mFirstName + "\n" + this.mCity+ "\n" + this.mState + " " + this.mZipCode;
    }

    /**
     * Package-private; each key is copied only when present, so an absent key leaves its field
     * null. address2 is not read from JSON, and state is always set to an empty string whatever
     * the input holds.
     */
    static ShippingAddress parseShippingAddressJSONObject(JSONObject jsonObject) throws JSONException {
        ShippingAddress shippingAddress = new ShippingAddress();

        if (jsonObject.has("streetName"))
            shippingAddress.setStreetName(jsonObject.getString("streetName"));

        if (jsonObject.has("firstName"))
            shippingAddress.setFirstName(jsonObject.getString("firstName"));

        if (jsonObject.has("lastName"))
            shippingAddress.setLastName(jsonObject.getString("lastName"));

        if (jsonObject.has("zip"))
            shippingAddress.setZipCode(jsonObject.getString("zip"));

        if (jsonObject.has("city"))
            shippingAddress.setCity(jsonObject.getString("city"));

        shippingAddress.setState("");

        if (jsonObject.has("country"))
            shippingAddress.setCountry(jsonObject.getString("country"));

        if (jsonObject.has("saved"))
            shippingAddress.setIsSaved(jsonObject.getBoolean("saved"));

        if (jsonObject.has("houseNumber"))
            shippingAddress.setHouseNo(jsonObject.getString("houseNumber"));

        return shippingAddress;
    }

    public String getHouseNo() {
        return mHouseNo;
    }

    public void setHouseNo(String houseNo) {
        mHouseNo = houseNo;
    }
}
