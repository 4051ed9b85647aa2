/*
 * Parses a state-of-charge JSON object into two products and a list of charge tables.
 * parseSOCDetail reads the first two "products" entries into the left and right slots through
 * Product.parseSOCProductDetailJSONObject. It then turns each "data" entry into a ChargeData,
 * which turns each of its "remainingTimes" entries into a RemainingTime. A RemainingTime pairs a
 * name with a time string. Every key read is required, so a missing key throws JSONException and
 * no partial result is returned.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import com.soldatix.connect.commons.entities.Product;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateOfChargeDetails implements Serializable {
    private Product mProductLeft;
    private Product mProductRight;
    private ArrayList<ChargeData> mChargeData;

    public Product getProductLeft() {
        return mProductLeft;
    }

    public void setProductLeft(Product productLeft) {
        this.mProductLeft = productLeft;
    }

    public Product getProductRight() {
        return mProductRight;
    }

    public void setProductRight(Product productRight) {
        this.mProductRight = productRight;
    }

    public ArrayList<ChargeData> getChargeData() {
        return mChargeData;
    }

    public void setChargeData(ArrayList<ChargeData> chargeData) {
        this.mChargeData = chargeData;
    }

    public static StateOfChargeDetails parseSOCDetail(JSONObject socJsonObject)
        throws JSONException {

        StateOfChargeDetails stateOfChargeDetails = new StateOfChargeDetails();
        JSONArray productJsonArray = socJsonObject.getJSONArray("products");

        // The first product is shown on the left, the second on the right
        for (int i = 0; i <= 1; i++) {
            Product product = Product
                .parseSOCProductDetailJSONObject(productJsonArray.getJSONObject(i));
            if (i == 0) {
                stateOfChargeDetails.setProductLeft(product);
            } else {
                stateOfChargeDetails.setProductRight(product);
            }

        }

        JSONArray chargeDataJsonArray = socJsonObject.getJSONArray("data");
        // The list is presized to the array length and keeps the order of the "data" entries; an
        // empty array gives an empty list, not null.
        ArrayList<ChargeData> chargeDataList = new ArrayList<>(chargeDataJsonArray.length());
        for (int i = 0; i < chargeDataJsonArray.length(); i++) {
            ChargeData chargeData = ChargeData.parseChargeDataJSONObject(chargeDataJsonArray.getJSONObject(i));
            chargeDataList.add(chargeData);
        }
        stateOfChargeDetails.setChargeData(chargeDataList);

        return stateOfChargeDetails;
    }
    /**
     * One table of remaining times under a header string, and both keys are required when parsing.
     */
    public static class ChargeData implements Serializable {
        private String header;
        private ArrayList<RemainingTime> remainingTimes;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public ArrayList<RemainingTime> getRemainingTimes() {
            return remainingTimes;
        }

        public void setRemainingTimes(ArrayList<RemainingTime> remainingTimes) {
            this.remainingTimes = remainingTimes;
        }

        public static ChargeData parseChargeDataJSONObject(JSONObject chargeBaseObject)
                throws JSONException {

            ChargeData chargeData = new ChargeData();
            String header = chargeBaseObject.getString("header");
            chargeData.setHeader(header);
            JSONArray productJsonArray = chargeBaseObject.getJSONArray("remainingTimes");
            // The entries are parsed in array order, and an empty "remainingTimes" array gives an
            // empty list rather than null.
            ArrayList<RemainingTime> remainingTimes = new ArrayList<>(productJsonArray.length());

            for (int i = 0; i < productJsonArray.length(); i++) {
                RemainingTime remainingTime = RemainingTime.parseRemainingTimeJSONObject(productJsonArray.getJSONObject(i));
                remainingTimes.add(remainingTime);
            }

            chargeData.setRemainingTimes(remainingTimes);
            return chargeData;
        }


    }

    /**
     * A single named remaining time; both values are kept as the raw JSON strings, without parsing
     * or unit conversion.
     */
    public static class RemainingTime implements Serializable {
        private String time;
        private String name;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static RemainingTime parseRemainingTimeJSONObject(JSONObject remainingTimeObject)
                throws JSONException {

            RemainingTime remainingTime = new RemainingTime();
            // Both "name" and "time" are required, and getString throws JSONException if either
            // one is missing. That error passes up through ChargeData and fails the whole
            // state-of-charge parse.
            String name =remainingTimeObject.getString("name");
            String time =remainingTimeObject.getString("time");
            remainingTime.setName(name);
            remainingTime.setTime(time);
            return remainingTime;
        }
    }






}
