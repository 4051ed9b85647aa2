/*
 * Holds the details of one consumable article, such as name, prices, stock status, quantity and
 * its limit, favorite dealer and purchase flags, as a serializable value object.
 * parseConsumableDetailsJSONObject builds it from a response object and copies most keys only when
 * they are present. An absent key leaves its field at the default: null for strings and objects, 0
 * for ints, false for booleans and "" for the name. Nested JSON objects are handed to the
 * StockStatus and PriceModel parsers. getFavoriteDealerType derives a three-way category from the
 * dealer id and phone fields.
 */
package com.soldatix.connect.commons.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumableItem implements Serializable {
    /**
     * Set by the parser to the "dcomUrl" value, or to "" when that key is absent, so a parsed item
     * does not hold null here.
     */
    private String mDcomUrl;
    /**
     * Follows the same "" fallback rule, using the "iprId" key.
     */
    private String mIprId;

    public String getIprId() {
        return mIprId;
    }

    public void setIprId(String iprId) {
        mIprId = iprId;
    }

    /**
     * Returns the "quantityLimitReached" flag. It is false when the key was missing or not a
     * boolean, because the parser reads it with optBoolean.
     */
    public boolean isQuantityLimitReached() {
        return mIsLimitReached;
    }

    public void setIfLimitReached(boolean limitReached) {
        mIsLimitReached = limitReached;
    }

    private boolean mIsLimitReached;

    /**
     * Starts as "" so getName returns non-null for an item parsed without a "name" key, unless a
     * caller passes null to setName.
     */
    private String mName = "";
    /**
     * The parser changes this only when the "buyable" key is present; otherwise it stays false.
     */
    private boolean mIsBuyable;

    public boolean getIsBuyable() {
        return mIsBuyable;
    }

    public void setIsBuyable(boolean isBuyable) {
        mIsBuyable = isBuyable;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The raw "priceType" string, kept as received and not interpreted anywhere in this class.
     */
    private String mPriceType;
    /**
     * Built from the nested "pricePerUnit" object by PriceModel.parsePriceModel; null when that
     * key is absent.
     */
    private PriceModel mPricePerUnitModel;

    public void setPricePerUnitModel(PriceModel pricePerUnitModel) {
        mPricePerUnitModel = pricePerUnitModel;
    }

    public PriceModel getPricePerUnitModel() {
        return mPricePerUnitModel;
    }

    public void setTotalPriceForConsumableQuantity(PriceModel totalPriceForConsumableQuantity) {
        mTotalPriceForConsumableModel = totalPriceForConsumableQuantity;
    }

    public PriceModel getTotalPriceForConsumableQuantity() {
        return mTotalPriceForConsumableModel;
    }

    /**
     * Built from the nested "totalPrice" object; null when that key is absent.
     */
    private PriceModel mTotalPriceForConsumableModel;


    public void setArticleNumber(String articleNumber) {
        mArticleNumber = articleNumber;
    }

    public String getArticleNumber() {
        return mArticleNumber;
    }

    private String mArticleNumber;

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    private String mImageUrl;

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    private String mDescription;

    public String getFavoriteDealerPhone() {
        return mFavoriteDealerPhone;
    }

    public void setFavoriteDealerPhone(String favoriteDealerPhone) {
        mFavoriteDealerPhone = favoriteDealerPhone;
    }

    public String getFavoriteDealerId() {
        return mFavoriteDealerId;
    }

    public void setFavoriteDealerId(String favoriteDealerId) {
        mFavoriteDealerId = favoriteDealerId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the id is checked first and the phone matters
     * only once an id exists. Example: id "17" with phone "" gives WITHOUT_NUMBER, and id null
     * with any phone gives NONE.
     */
    public FavoriteDealerType getFavoriteDealerType() {
        if (TextUtils.isEmpty(mFavoriteDealerId)) {
            return FavoriteDealerType.NONE;
        } else {
            if (TextUtils.isEmpty(mFavoriteDealerPhone)) {
                return FavoriteDealerType.WITHOUT_NUMBER;
            } else {
                return FavoriteDealerType.WITH_NUMBER;
            }
        }
    }

    private String mFavoriteDealerPhone;
    private String mFavoriteDealerId;

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }

    /**
     * Kept as the string from "price" with no numeric parsing, so its formatting is whatever the
     * response sent.
     */
    private String mPrice;

    public void setDiscountedPrice(String discountedPrice) {
        mDiscountedPrice = discountedPrice;
    }

    public String getDiscountedPrice() {
        return mDiscountedPrice;
    }

    private String mDiscountedPrice;

    public String getMoreInfo() {
        return mMoreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        mMoreInfo = moreInfo;
    }

    private String mMoreInfo;

    public StockStatus getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(StockStatus stockStatus) {
        mStockStatus = stockStatus;
    }

    private StockStatus mStockStatus;

    /**
     * The parser never fills this list, so it stays null unless setInstallInfoList is called.
     */
    public ArrayList<InstallInfo> getInstallInfoList() {
        return mInstallInfoList;
    }

    public void setInstallInfoList(ArrayList<InstallInfo> installInfoList) {
        mInstallInfoList = installInfoList;
    }

    private ArrayList<InstallInfo> mInstallInfoList;

    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        mDiscountAmount = discountAmount;
    }

    private String mDiscountAmount;


    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    /**
     * Stays 0 when the response has no "quantity" key.
     */
    private int mQuantity;

    public String getArticleDescription() {
        return mArticleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        mArticleDescription = articleDescription;
    }

    private String mArticleDescription;

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
    }


    /**
     * Throws JSONException when a present key holds the wrong kind of value, for example
     * "quantity":"abc" for getInt or a non-object "stockStatus". In that case no partly filled
     * item is returned. Keys guarded by has are optional; the others fall back through opt
     * methods.
     */
    public static ConsumableItem parseConsumableDetailsJSONObject(JSONObject responseJsonObject) throws JSONException {

        ConsumableItem consumableItem = new ConsumableItem();

        // Populate consumable entity from json object

        if (responseJsonObject.has("name"))
            consumableItem.setName(responseJsonObject.getString("name"));

        if (responseJsonObject.has("articleNumber"))
            consumableItem.setArticleNumber(responseJsonObject.getString("articleNumber"));

        if (responseJsonObject.has("imgUrl"))
            consumableItem.setImageUrl(responseJsonObject.getString("imgUrl"));

        if (responseJsonObject.has("quantity"))
            consumableItem.setQuantity(responseJsonObject.getInt("quantity"));

        if (responseJsonObject.has("quantityLimit"))
            consumableItem.setQuantityLimit(responseJsonObject.getInt("quantityLimit"));

        // Uses optString with a "" fallback instead of a has check, so this field is always
        // assigned.
        consumableItem.setDcomUrl(responseJsonObject.optString("dcomUrl", ""));

        if (responseJsonObject.has("price"))
            consumableItem.setPrice(responseJsonObject.getString("price"));

        if (responseJsonObject.has("priceType"))
            consumableItem.setPriceType(responseJsonObject.getString("priceType"));

        if (responseJsonObject.has("discountPrice"))
            consumableItem.setDiscountedPrice(responseJsonObject.getString("discountPrice"));

        // The nested object must contain both "code" and "value". If either is missing,
        // StockStatus parsing throws and the whole item is aborted.
        if (responseJsonObject.has("stockStatus")) {
            consumableItem.setStockStatus(StockStatus.parseStockStatusJSONObject(responseJsonObject.getJSONObject("stockStatus")));
        }

        if (responseJsonObject.has("quantity"))
            consumableItem.setQuantity(responseJsonObject.getInt("quantity"));

        if (responseJsonObject.has("discountAmount"))
            consumableItem.setDiscountAmount(responseJsonObject.getString("discountAmount"));

        if (responseJsonObject.has("articleDescription"))
            consumableItem.setArticleDescription(responseJsonObject.getString("articleDescription"));

        if (responseJsonObject.has("description"))
            consumableItem.setDescription(responseJsonObject.getString("description"));

        if (responseJsonObject.has("moreInfo"))
            consumableItem.setMoreInfo(responseJsonObject.getString("moreInfo"));


        if (responseJsonObject.has("favoriteDealerPhone"))
            consumableItem.setFavoriteDealerPhone(responseJsonObject.getString("favoriteDealerPhone"));

        if (responseJsonObject.has("favoriteDealerId"))
            consumableItem.setFavoriteDealerId(responseJsonObject.getString("favoriteDealerId"));

        if (responseJsonObject.has("pricePerUnit"))
            consumableItem.setPricePerUnitModel(PriceModel.parsePriceModel(responseJsonObject.getJSONObject("pricePerUnit")));

        if (responseJsonObject.has("totalPrice"))
            consumableItem.setTotalPriceForConsumableQuantity(PriceModel.parsePriceModel(responseJsonObject.getJSONObject("totalPrice")));

        // A present but non-boolean "buyable" value makes getBoolean throw JSONException.
        if (responseJsonObject.has("buyable"))
            consumableItem.setIsBuyable(responseJsonObject.getBoolean("buyable"));


        // optBoolean yields false when the key is absent, so the flag is always explicitly
        // assigned on the new item.
        consumableItem.setIfLimitReached(responseJsonObject.optBoolean("quantityLimitReached"));

        consumableItem.setIprId(responseJsonObject.optString("iprId", ""));

        return consumableItem;

    }

    /**
     * An immutable pair of a stock code and its value string, read from the "stockStatus" object.
     * parseStockStatusJSONObject requires both keys and throws JSONException if either is missing.
     */
    public static class StockStatus implements Serializable {

        private String code;
        private String value;
        public StockStatus(String stockStatusCode,String stockStatusValue){
            this.code = stockStatusCode;
            this.value = stockStatusValue;
        }
        public static StockStatus parseStockStatusJSONObject(JSONObject responseJsonObject) throws JSONException {
            String stockStatusCode = responseJsonObject.getString("code");
            String stockStatusValue = responseJsonObject.getString("value");
            return new StockStatus(stockStatusCode,stockStatusValue);
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }


        public enum StockCodes {
            IN_STOCK,
            NOT_IN_STOCK,
            MISSING_INFO;
        }
    }

    /**
     * A heading and description pair. parseInstallInfoJSONObject requires both the "heading" and
     * "description" keys or throws JSONException.
     */
    public static class InstallInfo {
        private String heading;
        private String description;
        public InstallInfo(String infoHeading, String infoDescription){
            this.heading = infoHeading;
            this.description = infoDescription;
        }

        public static InstallInfo parseInstallInfoJSONObject(JSONObject responseJsonObject) throws JSONException {
            String installInfoHeading = responseJsonObject.getString("heading");
            String installInfoDescription = responseJsonObject.getString("description");
            return new InstallInfo(installInfoHeading,installInfoDescription);
        }

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }
    }


    public void setQuantityLimit(int quantityLimit) {
        this.mQuantityLimit = quantityLimit;
    }

    public int getQuantityLimit() {
        return mQuantityLimit;
    }

    /**
     * 0 when the response lacks "quantityLimit", since the parser sets it only when that key
     * exists.
     */
    private int mQuantityLimit;

    public String getDcomUrl() {
        return mDcomUrl;
    }

    public void setDcomUrl(String dcomUrl) {
        mDcomUrl = dcomUrl;
    }
}
