/*
 * Holds how customer support can be reached: phone number, email and whether a dealer handles
 * support. It also holds the lists of support topics and products. parseJsonObject treats "email"
 * and "phoneNumber" as optional but requires "dealerHandled", "topics" and "products", and throws
 * JSONException if any is missing. Each topic element is read by Topic.parseTopicResponse and each
 * product element by Product.getProductFromJSONObject, keeping array order.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupportDetails implements Serializable {

    private String mPhoneNumber;
    private String mEmail;
    private ArrayList<Topic> mSupportTopicList;
    private ArrayList<Product> mSupportProductList;
    private boolean mIsDealerHandledSupport;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public ArrayList<Topic> getSupportTopicList() {
        return mSupportTopicList;
    }

    public void setSupportTopicList(ArrayList<Topic> supportTopicList) {
        mSupportTopicList = supportTopicList;
    }

    public ArrayList<Product> getSupportProductList() {
        return mSupportProductList;
    }

    public void setSupportProductList(ArrayList<Product> supportProductList) {
        mSupportProductList = supportProductList;
    }

    /**
     * Example: {"dealerHandled":true,"topics":[],"products":[]} yields null email and phone,
     * dealer handling on, and two empty, non-null lists.
     */
    public static CustomerSupportDetails parseJsonObject(JSONObject responseJsonObject) throws JSONException {

        CustomerSupportDetails customerSupportDetails = new CustomerSupportDetails();
        if (responseJsonObject.has("email"))
            customerSupportDetails.setEmail(responseJsonObject.getString("email"));
        if (responseJsonObject.has("phoneNumber"))
            customerSupportDetails.setPhoneNumber(responseJsonObject.getString("phoneNumber"));
        // Read before the arrays. A missing or non-boolean "dealerHandled" therefore fails before
        // any topic or product is touched.
        customerSupportDetails.setIsDealerHandledSupport(responseJsonObject.getBoolean("dealerHandled"));


        // Both arrays are fetched before either loop runs, so a missing "products" key fails
        // before any topic is parsed.
        JSONArray supportTopics = responseJsonObject.getJSONArray("topics");
        JSONArray supportProducts = responseJsonObject.getJSONArray("products");

        ArrayList<Topic> supportTopicList = new ArrayList<>(0);
        for (int i = 0; i < supportTopics.length(); i++) {
            Topic topic = Topic.parseTopicResponse(supportTopics.getJSONObject(i));
            supportTopicList.add(topic);
        }
        customerSupportDetails.setSupportTopicList(supportTopicList);

        // Products are parsed in array order. One failing element throws and discards everything
        // parsed so far.
        ArrayList<Product> productArrayList = new ArrayList<>(0);
        for (int i = 0; i < supportProducts.length(); i++) {
            JSONObject productInfo = supportProducts.getJSONObject(i);
            Product product = Product.getProductFromJSONObject(productInfo);

            productArrayList.add(product);
        }

        customerSupportDetails.setSupportProductList(productArrayList);
        return customerSupportDetails;
    }

    public void setIsDealerHandledSupport(boolean isDealerHandledSupport) {
        mIsDealerHandledSupport = isDealerHandledSupport;
    }

    public boolean isDealerHandledSupport() {
        return mIsDealerHandledSupport;
    }

    /**
     * Two categories, mirroring the topic list and the product list held by this class.
     */
    public enum CustomerSupportCategory {
        TOPIC,
        PRODUCT;
    }

    public static class Topic implements Serializable {
        private String mTopicName;
        private String mTopicCode;

        public String getTopicName() {
            return mTopicName;
        }

        /**
         * These package-private setters leave Topic read-only for code outside this package.
         */
        void setTopicName(String topicName) {
            mTopicName = topicName;
        }

        public String getTopicCode() {
            return mTopicCode;
        }

        void setTopicCode(String topicCode) {
            mTopicCode = topicCode;
        }

        static Topic parseTopicResponse(JSONObject topicJsonObject) throws JSONException {

            Topic topicObj = new Topic();
            // Calling get(...).toString() accepts any JSON value type, so a numeric code 7 is
            // stored as "7". A missing key still throws JSONException.
            topicObj.setTopicName(topicJsonObject.get("name").toString());
            topicObj.setTopicCode(topicJsonObject.get("code").toString());
            return topicObj;
        }
    }
}
