/*
 * Sends the payment info POST for the current cart and reports the parsed result.
 * postForPaymentInfo stores the listener, builds the URL from the cart's session id and sends the
 * body asynchronously. onResponse or onFailure then parses the reply, updates the cart session id,
 * and posts a success or failure call to the listener through the handler from Request.getHandler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.PaymentInfo;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfoRequest implements Callback {

    private static final String TAG = "PaymentInfoRequest";

    /**
     * Holds the listener of the latest call. If a second request starts before the first replies,
     * it replaces this listener, so both replies go to the newer one.
     */
    private PaymentInfoRequestListener mListener;

    public interface PaymentInfoRequestListener {
        void onPaymentInfoRequestSuccess(PaymentInfo paymentInfo);

        void onPaymentInfoRequestFail();
    }

    void postForPaymentInfo(PaymentInfoRequestListener listener, String requestBody) {
        // A null listener makes the call do nothing, since no result could be delivered.
        if (listener == null) {
            return;
        }

        mListener = listener;
        HttpUrl url = prepareUrl(Cart.getCartInstance());
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
        Request request = new Request.Builder(Request.HttpRequestMethod.POST, url)
                .requestBody(requestBody)
                .addHeaders(headerMap)
                .build();

        request.makeAsyncRequest(this);
    }

    public HttpUrl prepareUrl(Cart cart) {
        // For example, with session id s, the URL is the default base with
        // /orderSummaryScreen/goToPayment?sessionId=s appended.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("orderSummaryScreen")
                .addPathSegment("goToPayment")
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }


    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onPaymentInfoRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseBody = response.body();
            try {
                // Parsing comes first, so a body that is not valid JSON is reported as a failure
                // and leaves the cart's session id unchanged.
                PaymentInfo paymentInfo = parsePaymentInfo(responseBody);
                setCartSessionIdFromResponse(responseBody);

                Request.getHandler().post(() -> mListener.onPaymentInfoRequestSuccess(paymentInfo));
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    void setCartSessionIdFromResponse(String responseBody) throws JSONException {
        JSONObject orderInfoJson = new JSONObject(responseBody);
        // The session id is replaced only when the reply carries one.
        if (orderInfoJson.has("sessionId")) {
            Cart.getCartInstance().setSessionId(orderInfoJson.getString("sessionId"));
        }
    }

    PaymentInfo parsePaymentInfo(String responseBody) throws JSONException {
        JSONObject paymentInfoJson = new JSONObject(responseBody);
        return PaymentInfo.parsePaymentInfoJson(paymentInfoJson);
    }
}
