/*
 * Sends the current checkout form as a POST to the cartScreen/details path for the session of the
 * Cart from Cart.getCartInstance(), with a body built the same way as the order-summary request.
 * updateStatus is the only entry point: it serialises the details and starts the async request
 * with this object as callback, and nothing is reported back to the caller. A successful response
 * is only logged, and a failed one is ignored.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.ShippingAddress;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateSaveAddressStatusRequest implements Callback {

    /**
     * Null details or a JSONException while building the body both end the call silently, with no
     * request sent.
     */
    public void updateStatus(CheckoutDetails checkoutDetails) {
        if ((checkoutDetails != null)) {
            String body;
            try {
                body = preparePostBody(checkoutDetails);
            } catch (JSONException e) {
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

    /**
     * Unlike the two checkout requests, this targets cartScreen/details; the session id still
     * comes from the Cart passed in.
     */
    private HttpUrl prepareUrl(Cart cart) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("cartScreen")
                .addPathSegment("details")
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }

    @Override
    public void onFailure(IOException e) {
    }

    /**
     * The response body is never read, so a sessionId it may carry does not update the Cart,
     * unlike in the other two requests.
     */
    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Log.d("Address", "Successful");
        }
    }

    String preparePostBody(CheckoutDetails checkoutDetails) throws JSONException {
        if (checkoutDetails != null) {
            JSONObject json = new JSONObject();
            json.put("shippingAddress", prepareShippingAddressObject(checkoutDetails.getShippingAddress()));
            json.put("shippingMethodCode", checkoutDetails.getSelectedShippingMethod());
            json.put("mobilePhoneNumber", checkoutDetails.getPhoneNo());
            return json.toString();
        } else {
            return "";
        }
    }

    JSONObject prepareShippingAddressObject(ShippingAddress shippingAddress) throws JSONException {
        JSONObject addressObj = new JSONObject();
        addressObj.put("lastName", shippingAddress.getLastName());
        addressObj.put("firstName", shippingAddress.getFirstName());
        addressObj.put("streetName", shippingAddress.getStreetName());
        addressObj.put("address2", shippingAddress.getAddress2());
        addressObj.put("zip", shippingAddress.getZipCode());
        addressObj.put("city", shippingAddress.getCity());
        // As in the order-summary body, state is sent as an empty string, and a null getter value
        // drops its key because JSONObject.put with null removes the mapping.
        addressObj.put("state", "");
        addressObj.put("country", shippingAddress.getCountry());
        addressObj.put("saved", shippingAddress.isSaved());
        addressObj.put("houseNumber", shippingAddress.getHouseNo());
        return addressObj;
    }

}
