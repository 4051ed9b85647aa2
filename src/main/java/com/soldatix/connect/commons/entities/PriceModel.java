/*
 * Carries the price figures of an order as the text the server sent: the pre-VAT amount, the
 * total, the discounted total, VAT, the currency code and symbol, and a price type. Amounts stay
 * strings, so this type does no rounding, arithmetic or locale formatting. parsePriceModel is its
 * only builder from JSON, and it tolerates any subset of keys.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceModel implements Serializable {
    private String mBeforeVat;
    private String mTotalPrice;
    private String mTotalWithDiscount;
    private String mCurrency;
    private String mCurrencySymbol;
    private String mVat;
    private String mPriceType;

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        this.mPriceType = priceType;
    }

    public String getVat() {
        return mVat;
    }

    public void setVat(String vat) {
        this.mVat = vat;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.mTotalPrice = totalPrice;
    }

    public String getTotalWithDiscount() {
        return mTotalWithDiscount;
    }

    public void setTotalWithDiscount(String totalWithDiscount) {
        this.mTotalWithDiscount = totalWithDiscount;
    }

    public String getBeforeVat() {
        return mBeforeVat;
    }

    public void setBeforeVat(String beforeVat) {
        this.mBeforeVat = beforeVat;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        this.mCurrency = currency;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.mCurrencySymbol = currencySymbol;
    }

    /**
     * Every key is optional, and an absent key leaves its field null instead of throwing. For
     * example, {"total":"10.00","currency":"EUR"} yields a model whose getVat and getBeforeVat
     * return null. getString coerces non-string values, so a numeric total of 10.5 is stored as
     * "10.5".
     */
    public static PriceModel parsePriceModel(JSONObject jsonObject) throws JSONException {
        PriceModel priceModel = new PriceModel();
        if (jsonObject.has("beforeVat")) {
            priceModel.setBeforeVat(jsonObject.getString("beforeVat"));
        }
        // The JSON key is "total", even though the field and its accessors use the name
        // TotalPrice.
        if (jsonObject.has("total")) {
            priceModel.setTotalPrice(jsonObject.getString("total"));
        }
        if (jsonObject.has("totalWithDiscount")) {
            priceModel.setTotalWithDiscount(jsonObject.getString("totalWithDiscount"));
        }
        if (jsonObject.has("currency")) {
            priceModel.setCurrency(jsonObject.getString("currency"));
        }
        if (jsonObject.has("currencySymbol")) {
            priceModel.setCurrencySymbol(jsonObject.getString("currencySymbol"));
        }
        if (jsonObject.has("vat")) {
            priceModel.setVat(jsonObject.getString("vat"));
        }
        if (jsonObject.has("priceType")) {
            priceModel.setPriceType(jsonObject.getString("priceType"));
        }
        return priceModel;
    }
}
