/*
 * Submits the checkout form as a POST to the checkoutScreen/goToOrderSummary path and returns the
 * resulting Order to a listener. postOrderSummaryRequest serialises the shipping address, selected
 * shipping method and phone number to JSON, attaches the session id of the Cart from
 * Cart.getCartInstance(), and starts the request asynchronously with this object as callback. The
 * response is parsed into an Order, any returned sessionId replaces the Cart's, and success or
 * failure is posted through the handler from Request.getHandler().
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.ShippingAddress;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSummaryRequest implements Callback {

    private static final String TAG = "OrderSummaryRequest";
    private OrderSummaryRequestListener mListener;

    /**
     * Nothing happens when either argument is null. A JSONException while building the body
     * reports failure at once, called directly rather than through the handler, and no request is
     * sent.
     */
    void postOrderSummaryRequest(OrderSummaryRequestListener listener, CheckoutDetails checkoutDetails) {
        String body;

        if (listener != null && checkoutDetails != null) {
            this.mListener = listener;

            try {
                body = preparePostBody(checkoutDetails);
            } catch (JSONException e) {
                mListener.onOrderSummaryRequestFail();
                return;
            }

            HttpUrl url = prepareUrl(Cart.getCartInstance());
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request.Builder builder = new Request.Builder(Request.HttpRequestMethod.POST, url)
                    .requestBody(body)
                    .addHeaders(headers)
                    .setIsInPage(true);

            builder.build().makeAsyncRequest(this);
        }
    }

    private String preparePostBody(CheckoutDetails checkoutDetails) throws JSONException {
        if (checkoutDetails != null) {
            JSONObject json = new JSONObject();
            // getShippingAddress() must return non-null, since prepareShippingAddressObject calls
            // its getters directly.
            json.put("shippingAddress", prepareShippingAddressObject(checkoutDetails.getShippingAddress()));
            // JSONObject.put with a null value removes the key, so a missing shipping method or
            // phone number yields a body without that field rather than a JSON null.
            json.put("shippingMethodCode", checkoutDetails.getSelectedShippingMethod());
            json.put("mobilePhoneNumber", checkoutDetails.getPhoneNo());
            return json.toString();
        } else {
            return "";
        }
    }

    private JSONObject prepareShippingAddressObject(ShippingAddress shippingAddress) throws JSONException {
        JSONObject addressObj = new JSONObject();
        addressObj.put("lastName", shippingAddress.getLastName());
        addressObj.put("firstName", shippingAddress.getFirstName());
        addressObj.put("streetName", shippingAddress.getStreetName());
        addressObj.put("address2", shippingAddress.getAddress2());
        addressObj.put("zip", shippingAddress.getZipCode());
        addressObj.put("city", shippingAddress.getCity());
        // state is always sent as an empty string, whatever the address holds.
        addressObj.put("state", "");
        addressObj.put("country", shippingAddress.getCountry());
        addressObj.put("saved", shippingAddress.isSaved());
        addressObj.put("houseNumber", shippingAddress.getHouseNo());
        return addressObj;
    }

    HttpUrl prepareUrl(Cart cart) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("checkoutScreen")
                .addPathSegment("goToOrderSummary")
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onOrderSummaryRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // An unsuccessful status and an unparsable body both end in the same failure callback, so
        // the listener cannot tell them apart.
        if (response.isSuccessful()) {
            final String body = response.body();
            try {
                final Order order = parseOrderSummary(body);
                // Runs only after parsing succeeded, so a malformed body never changes the Cart
                // session.
                setCartSessionIdFromResponse(body);
                Request.getHandler().post(() ->
                        mListener.onOrderSummaryRequestSuccess(order)
                );
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    Order parseOrderSummary(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        return Order.parseOrderSummaryJsonObject(jsonObject);
    }

    /**
     * The Cart session id changes only when the body carries a sessionId key; otherwise the
     * current id stays.
     */
    private void setCartSessionIdFromResponse (String body) throws JSONException {
        final JSONObject jsonObject = new JSONObject(body);
        if (jsonObject.has("sessionId")) {
            Cart.getCartInstance().setSessionId(jsonObject.getString("sessionId"));
        }
    }

    public interface OrderSummaryRequestListener {
        void onOrderSummaryRequestSuccess(Order order);
        void onOrderSummaryRequestFail();
    }
}
