/*
 * Fetches state-of-charge details for a battery and product pair with an asynchronous GET and
 * reports the outcome to a listener. getStateOfChargeDetails stores the listener and starts the
 * request with this object as the callback. onResponse parses the body into StateOfChargeDetails,
 * and each outcome ends by posting either the success or the fail callback to
 * Request.getHandler(). The listener is held in a single field, so a second call on the same
 * instance replaces the listener used by any earlier request still in flight.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.StateOfChargeDetails;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * Request to get StateOfCharge Details
 */

public class GetStateOfChargeDetailsRequest implements Callback {
    private static final String TAG = GetStateOfChargeDetailsRequest.class.getSimpleName();
    private GetStateOfChargeDetailsRequestListener mListener;

    void getStateOfChargeDetails(GetStateOfChargeDetailsRequestListener listener, String batteryIprId,
                                 String productIprId) {
        // With no listener there is nobody to report to, so no request is sent.
        if (listener == null) {
            return;
        }
        this.mListener = listener;
        HttpUrl urlBuilder = prepareUrl(batteryIprId, productIprId);
        HashMap<String, String> customHeadersMap = Request.getDefaultHeaderMapApiV1();
        new Request.Builder(Request.HttpRequestMethod.GET, urlBuilder)
                .addHeaders(customHeadersMap)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);
    }

    HttpUrl prepareUrl(String batteryIprId, String productIprId) {
        // Path segments and query values are appended to the default BFF base and encoded by
        // HttpUrl, giving
        // .../cardDetails/stateOfChargeDetails?batteryIprId=<battery>&productIprId=<product>.
        HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder().addPathSegment("cardDetails").
                addPathSegment("stateOfChargeDetails").addQueryParameter("batteryIprId", batteryIprId)
                .addQueryParameter("productIprId", productIprId);
        return urlBuilder.build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetStateOfChargeDetailsRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseBody = response.body();
            final StateOfChargeDetails stateOfChargeDetails = parseData(responseBody);
            // parseData returns null for a null or malformed body, or when parseSOCDetail throws,
            // and that case is reported as a failure rather than passed on.
            if (stateOfChargeDetails == null) {
                sendFailure();
            } else {
                Request.getHandler().post(() -> mListener.onGetStateOfChargeDetailsRequestSuccess(stateOfChargeDetails));

            }
        } else {
            sendFailure();
        }
    }

    StateOfChargeDetails parseData(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            return StateOfChargeDetails.parseSOCDetail(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public interface GetStateOfChargeDetailsRequestListener {
        void onGetStateOfChargeDetailsRequestSuccess(StateOfChargeDetails stateOfChargeDetails);

        void onGetStateOfChargeDetailsRequestFail();
    }
}
