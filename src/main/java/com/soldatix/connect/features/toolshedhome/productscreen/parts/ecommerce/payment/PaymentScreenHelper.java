/*
 * Builds the JSON request body for the payment info call from the order's shipping address, the
 * shipping method code and the mobile number, then sends it with PaymentInfoRequest. It acts as
 * the request's own listener and forwards success and failure unchanged to the PaymentInteractor
 * given at construction.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import android.util.Log;

import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.entities.PaymentInfo;
import com.soldatix.connect.commons.entities.ShippingAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentScreenHelper implements PaymentInfoRequest.PaymentInfoRequestListener {

    private static final String TAG = "PaymentScreenHelper";
    private final PaymentInteractor mFragmentInteractor;
    private PaymentInfoRequest mPaymentInfoRequest;

    public PaymentScreenHelper(PaymentInteractor paymentInfoRequest) {
        this.mFragmentInteractor = paymentInfoRequest;
        mPaymentInfoRequest = new PaymentInfoRequest();
    }

    void requestPaymentInfo(Order order , String shippingMethodCode, String mobileNo) {
        // A JSONException while building the body is reported through the same failure callback as
        // a network failure, synchronously on the calling thread.
        try {
            String requestBody = preparePostBody(order, shippingMethodCode, mobileNo);
            mPaymentInfoRequest.postForPaymentInfo(this, requestBody);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            onPaymentInfoRequestFail();
        }
    }

    private String preparePostBody(Order order, String shippingMethodCode, String mobileNo) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject shippingAddressObject = new JSONObject();
        ShippingAddress shippingAddress = order.getShippingAddress();

        // In org.json, putting a null value removes the key, so any address field whose getter
        // returns null is left out of the object.
        shippingAddressObject.put("firstName", shippingAddress.getFirstName());
        shippingAddressObject.put("lastName", shippingAddress.getLastName());
        shippingAddressObject.put("streetName", shippingAddress.getStreetName());
        shippingAddressObject.put("address2", shippingAddress.getAddress2());
        shippingAddressObject.put("zip", shippingAddress.getZipCode());
        shippingAddressObject.put("city", shippingAddress.getCity());
        shippingAddressObject.put("state", "");
        shippingAddressObject.put("country", shippingAddress.getCountry());
        shippingAddressObject.put("houseNumber", shippingAddress.getHouseNo());

        // The body has three top-level keys: shippingAddress holding the nested object,
        // shippingMethodCode and mobilePhoneNumber. A null method code or number is omitted the
        // same way.
        body.put("shippingAddress", shippingAddressObject);
        body.put("shippingMethodCode", shippingMethodCode);
        body.put("mobilePhoneNumber", mobileNo);
        return body.toString();
    }

    @Override
    public void onPaymentInfoRequestSuccess(PaymentInfo paymentInfo) {
        mFragmentInteractor.onPaymentInfoRequestSuccess(paymentInfo);
    }

    @Override
    public void onPaymentInfoRequestFail() {
        mFragmentInteractor.onPaymentInfoRequestFail();
    }
}
