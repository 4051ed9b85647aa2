/*
 * Fetches checkout details for the current cart session with a GET to the checkoutScreen/details
 * path and reports the outcome to a listener. getCheckoutDetails stores the listener, builds the
 * URL with the session id of the Cart from Cart.getCartInstance() as a query parameter, and starts
 * an async request with this object as callback. onResponse or onFailure then posts either the
 * parsed CheckoutDetails or a failure through the handler from Request.getHandler(). A successful
 * parse also copies any sessionId in the body back into that Cart, so later requests use the
 * updated session.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutDetailsRequest implements Callback {

    private static final String TAG = "CheckoutDetailsRequest";

    private GetCheckoutDetailsRequestListener mListener;

    /**
     * A null listener makes this a no-op: no request is sent and no callback ever fires. mListener
     * is overwritten on each call, so overlapping calls all report to the latest listener.
     */
    void getCheckoutDetails(GetCheckoutDetailsRequestListener listener) {
        if (listener != null) {
            this.mListener = listener;

            HttpUrl url = prepareUrl(Cart.getCartInstance());
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request.Builder builder = new Request.Builder(Request.HttpRequestMethod.GET, url)
                    .addHeaders(headers);

            builder.build().makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl(Cart cart) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("checkoutScreen")
                .addPathSegment("details")
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetCheckoutDetailsRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            final String body = response.body();
            try {
                // Parsing runs before the session id is stored, so a body that fails to parse
                // leaves the Cart session unchanged and reports failure instead.
                final CheckoutDetails checkoutDetails = parseCheckoutInfo(body);
                setCartSessionIdFromResponse(body);
                Request.getHandler().post(() ->
                        mListener.onGetCheckoutDetailsRequestSuccess(checkoutDetails)
                );
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    CheckoutDetails parseCheckoutInfo(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        return CheckoutDetails.parseCheckoutDetailsJsonObject(jsonObject);
    }

    /**
     * Reparses the body on its own; without a sessionId key the Cart keeps its current id.
     */
    void setCartSessionIdFromResponse (String body) throws JSONException {
        final JSONObject jsonObject = new JSONObject(body);
        if (jsonObject.has("sessionId")) {
            Cart.getCartInstance().setSessionId(jsonObject.getString("sessionId"));
        }
    }

    public interface GetCheckoutDetailsRequestListener {
        void onGetCheckoutDetailsRequestSuccess(CheckoutDetails checkoutDetails);
        void onGetCheckoutDetailsRequestFail();
    }
}
