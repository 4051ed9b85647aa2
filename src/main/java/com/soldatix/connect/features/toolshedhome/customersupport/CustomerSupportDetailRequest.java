/*
 * Fetches customer support details with an asynchronous GET and reports the parsed result to a
 * listener. getCustomerSupportDetails stores the listener, builds the URL and headers, and starts
 * the request with this object as its Callback, so the request layer later calls onFailure or
 * onResponse here. Only a successful response that parses into a non-null CustomerSupportDetails
 * is reported as success; network errors, unsuccessful responses, JSON errors and a null parse
 * result all become onGetCustomerSupportRequestFail. A later call replaces the listener that any
 * earlier, still pending request reports to.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupportDetailRequest implements Callback {
    /**
     * Set before the request starts and read by the callbacks, so it is non-null whenever they run
     * for a request started here.
     */
    private CustomerSupportDetailRequestListener mListener;
    interface CustomerSupportDetailRequestListener {
        void onGetCustomerSupportRequestSuccess(CustomerSupportDetails customerSupportDetails);
        void onGetCustomerSupportRequestFail();
    }

    /**
     * With a null listener no request is made and nothing is reported.
     */
    void getCustomerSupportDetails(CustomerSupportDetailRequestListener listener) {
        if (listener != null) {
            this.mListener = listener;
            HttpUrl httpUrl = prepareUrl();
            HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
            new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                    .addHeaders(headerMap)
                    .setIsCachedResponseInOffline(true)
                    .build()
                    .makeAsyncRequest(this);
        }
    }

    /**
     * Adds the segments customersupport and details after whatever path the default BFF builder
     * already holds.
     */
    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("customersupport")
                .addPathSegment("details")
                .build();
    }

    private void sendFailure() {
        // Posting through the shared handler runs the listener on that handler's thread rather
        // than on the thread delivering the network callback.
        Request.getHandler().post(() -> mListener.onGetCustomerSupportRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                CustomerSupportDetails consumerSupport = parseResponse(response.body());
                // parseJsonObject returning null is handled exactly like a JSON error.
                if (consumerSupport == null) {
                    sendFailure();
                } else {
                    Request.getHandler().post(() -> mListener.onGetCustomerSupportRequestSuccess(consumerSupport));
                }

            } catch (JSONException e) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    /**
     * A body that is not a JSON object throws JSONException, which onResponse turns into a failure
     * callback.
     */
    CustomerSupportDetails parseResponse(String response) throws JSONException {
        JSONObject responseJsonObject = new JSONObject(response);
        return CustomerSupportDetails.parseJsonObject(responseJsonObject);
    }
}
