/*
 * Serializable shipping option parsed from JSON by parseShippingMethodJSONObject; only that parser
 * can set the price model, because setPriceModel is private.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingMethod implements Serializable {
    private String mName;
    private String mCode;
    private String mInfo;
    private PriceModel mPriceModel;

    public PriceModel getPriceModel() {
        return mPriceModel;
    }

    private void setPriceModel(PriceModel priceModel) {
        this.mPriceModel = priceModel;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    /**
     * All four keys are required: getString and getJSONObject throw JSONException when code, info,
     * name or price is missing, and no partial object is returned. The price object is handed to
     * PriceModel.parsePriceModel.
     */
    static ShippingMethod parseShippingMethodJSONObject(JSONObject jsonObject) throws JSONException {
        ShippingMethod shippingMethod = new ShippingMethod();
        shippingMethod.setCode(jsonObject.getString("code"));
        shippingMethod.setInfo(jsonObject.getString("info"));
        shippingMethod.setName(jsonObject.getString("name"));
        shippingMethod.setPriceModel(PriceModel.parsePriceModel(jsonObject.getJSONObject("price")));

        return shippingMethod;
    }
}
