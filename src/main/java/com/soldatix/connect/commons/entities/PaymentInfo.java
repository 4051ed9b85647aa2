/*
 * Holds what is needed to start a payment: a target URL and the form content to post to it.
 * parsePaymentInfoJson reads both from one response. The nested PaymentFormContent type pairs a
 * name with a code.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfo implements Serializable {

    private String mPaymentUrl;
    private String mPaymentFormContent;

    public String getPaymentUrl() {
        return mPaymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.mPaymentUrl = paymentUrl;
    }

    public static PaymentInfo parsePaymentInfoJson(JSONObject jsonObject) throws JSONException {
        PaymentInfo paymentInfo = new PaymentInfo();
        // paymentUrl is an object whose url member holds the address. Both it and postFormContent
        // are required, so a missing key throws JSONException before anything is returned.
        JSONObject paymentUrlObject = jsonObject.getJSONObject("paymentUrl");
        paymentInfo.setPaymentUrl(paymentUrlObject.getString("url"));
        // postFormContent is kept as one string, exactly as received.
        paymentInfo.setPaymentFormContent(jsonObject.getString("postFormContent"));
        return paymentInfo;
    }

    public void setPaymentFormContent(String paymentFormContent) {
        mPaymentFormContent = paymentFormContent;
    }

    public String getPaymentFormContent() {
        return mPaymentFormContent;
    }

    /**
     * A name and code pair; its parser requires both keys and throws JSONException if either is
     * missing.
     */
    public static class PaymentFormContent implements Serializable {

        private String mName;
        private String mCode;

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

        private static PaymentFormContent parsePaymentFormContent(JSONObject jsonObject) throws JSONException {
            PaymentFormContent paymentFormContent = new PaymentFormContent();
            paymentFormContent.setCode(jsonObject.getString("code"));
            paymentFormContent.setName(jsonObject.getString("name"));
            return paymentFormContent;
        }
    }
}
