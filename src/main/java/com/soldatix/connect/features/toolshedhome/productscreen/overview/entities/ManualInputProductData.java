/*
 * Parses a three-level catalogue used for manual input: groups, each holding categories, each
 * holding products. parseData walks manualInputGroups, each group reads its manualInputCategories,
 * and each category reads its optional manualInputProducts, so one call builds the whole tree. Any
 * required key missing at any level throws JSONException and aborts the whole parse. A product's
 * input type string can be turned into InputType through getProductInputTypeEnum.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains information of Product Input data
 */
public class ManualInputProductData {

    /**
     * Set by parseData to a list in manualInputGroups order, empty for an empty array.
     */
    private List<ManualInputGroupModel> mManualInputGroupModels;

    public List<ManualInputGroupModel> getManualInputGroupModels() {
        return mManualInputGroupModels;
    }

    public void setManualInputGroupModels(List<ManualInputGroupModel> manualInputGroupModels) {
        mManualInputGroupModels = manualInputGroupModels;
    }

    public static ManualInputProductData parseData(JSONObject response) throws JSONException {
        ManualInputProductData manualInputLists = new ManualInputProductData();
        // Required; a response without manualInputGroups throws.
        JSONArray manualInputLiastArray = response.getJSONArray("manualInputGroups");
        List<ManualInputGroupModel> manualInputLiastGroupList = new ArrayList<>(manualInputLiastArray.length());
        for (int count = 0; count < manualInputLiastArray.length(); count++) {
            ManualInputGroupModel manualInputGroupModel = ManualInputGroupModel.parseData(manualInputLiastArray.getJSONObject(count));
            manualInputLiastGroupList.add(manualInputGroupModel);
        }
        manualInputLists.setManualInputGroupModels(manualInputLiastGroupList);
        return manualInputLists;
    }

    /**
     * Direct Child of {@link ManualInputProductData}
     */
    public static class ManualInputGroupModel {
        private String mName;
        /**
         * Null until parseData sets it; after parseData it is always a list.
         */
        private List<ManualInputCategoryModel> mManualInputCategoryModels = null;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public List<ManualInputCategoryModel> getManualInputCategoryModels() {
            return mManualInputCategoryModels;
        }

        public void setManualInputCategoryModels(List<ManualInputCategoryModel> manualInputCategoryModels) {
            mManualInputCategoryModels = manualInputCategoryModels;
        }

        /**
         * Private, so groups are only built through the outer parseData; name and
         * manualInputCategories are both required.
         */
        private static ManualInputGroupModel parseData(JSONObject response) throws JSONException {
            ManualInputGroupModel manualInputGroupModel = new ManualInputGroupModel();
            manualInputGroupModel.setName(response.getString("name"));
            JSONArray manualArray = response.getJSONArray("manualInputCategories");
            List<ManualInputCategoryModel> productList = new ArrayList<>(manualArray.length());
            for (int count = 0; count < manualArray.length(); count++) {
                productList.add(ManualInputCategoryModel.parseData(manualArray.getJSONObject(count)));
            }
            manualInputGroupModel.setManualInputCategoryModels(productList);
            return manualInputGroupModel;
        }
    }

    /**
     * Direct Child of {@link ManualInputGroupModel}
     */
    public static class ManualInputCategoryModel implements Serializable {
        private String mImgUrl;
        private String mName;
        /**
         * Stays null when the category has no manualInputProducts key, unlike the group's category
         * list, so callers must check for null.
         */
        private List<ManualInputProductModel> mManualInputProductModels = null;

        public String getImgUrl() {
            return mImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            mImgUrl = imgUrl;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public List<ManualInputProductModel> getManualInputProductModels() {
            return mManualInputProductModels;
        }

        public void setManualInputProductModels(List<ManualInputProductModel> manualInputProductModels) {
            mManualInputProductModels = manualInputProductModels;
        }

        public static ManualInputCategoryModel parseData(JSONObject response) throws JSONException {
            ManualInputCategoryModel manualInputCategoryModel = new ManualInputCategoryModel();
            // imgUrl is a nested object holding url, not a plain string; missing either throws.
            manualInputCategoryModel.setImgUrl(response.getJSONObject("imgUrl").getString("url"));
            manualInputCategoryModel.setName(response.getString("name"));
            // Products are optional here, while name and image are required.
            if (response.has("manualInputProducts")) {
                JSONArray productsArray = response.getJSONArray("manualInputProducts");
                List<ManualInputProductModel> productModels = new ArrayList<>(productsArray.length());
                for (int count = 0; count < productsArray.length(); count++) {
                    productModels.add(ManualInputProductModel.parseData(productsArray.getJSONObject(count)));
                }
                manualInputCategoryModel.setManualInputProductModels(productModels);
            }
            return manualInputCategoryModel;
        }
    }

    /**
     * Direct Child of {@link ManualInputCategoryModel}
     */
    public static class ManualInputProductModel implements Serializable {
        private String mImgUrl;
        private String mName;
        private String mProductInputType;
        private String mModelId;

        public String getImgUrl() {
            return mImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            mImgUrl = imgUrl;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getProductInputType() {
            return mProductInputType;
        }

        /**
         * Matches the stored text exactly and case-sensitively against each constant's toString:
         * "SERIAL_OR_HID" gives SERIAL_OR_HID, while "serial", an unknown value or null gives
         * null.
         */
        public InputType getProductInputTypeEnum() {
            if (mProductInputType != null) {
                if (mProductInputType.equals(InputType.SERIAL.toString())) {
                    return InputType.SERIAL;
                } else if (mProductInputType.equals(InputType.EAN.toString())) {
                    return InputType.EAN;
                } else if (mProductInputType.equals(InputType.SERIAL_OR_HID.toString())) {
                    return InputType.SERIAL_OR_HID;
                } else if (mProductInputType.equals(InputType.HID.toString())) {
                    return InputType.HID;
                }
            }
            return null;
        }

        public void setProductInputType(String productInputType) {
            mProductInputType = productInputType;
        }

        public String getModelId() {
            return mModelId;
        }

        public void setModelId(String modelId) {
            mModelId = modelId;
        }

        /**
         * name, modelId, productInputType and imgUrl.url are all required; the input type is kept
         * as raw text and only mapped on request.
         */
        public static ManualInputProductModel parseData(JSONObject response) throws JSONException {
            ManualInputProductModel productModel = new ManualInputProductModel();
            productModel.setName(response.getString("name"));
            productModel.setModelId(response.getString("modelId"));
            productModel.setProductInputType(response.getString("productInputType"));
            JSONObject imgUrlObject = response.getJSONObject("imgUrl");
            productModel.setImgUrl(imgUrlObject.getString("url"));
            return productModel;
        }

        /**
         * Each constant's text equals its name, and these texts are the values
         * getProductInputTypeEnum compares against.
         */
        public enum InputType implements Serializable {
            SERIAL, EAN, SERIAL_OR_HID, HID;

            @Override
            public String toString() {
                switch (this) {
                    case SERIAL:
                        return "SERIAL";
                    case EAN:
                        return "EAN";
                    case SERIAL_OR_HID:
                        return "SERIAL_OR_HID";
                    case HID:
                        return "HID";
                    default:
                        return "";
                }
            }
        }
    }

}
