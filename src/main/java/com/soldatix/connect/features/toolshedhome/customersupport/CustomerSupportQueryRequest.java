/*
 * Sends a customer support query as an asynchronous POST with a JSON body and reports success or
 * failure to a listener. postQuery stores the listener, topic code, query text and product set in
 * fields, and preparePostBody reads those fields, so they must be set before the body is built.
 * The body carries the app version and the device manufacturer, model and OS release alongside the
 * topic, the query and the products' IPR ids. Success requires a successful response whose
 * "success" value reads as true; every other path posts onPostQueryRequestFail through
 * Request.getHandler().
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.os.Build;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupportQueryRequest implements Callback {

    private static final String TAG = CustomerSupportQueryRequest.class.getSimpleName();
    private CustomerSupportQueryRequestListener mListener;
    /**
     * The query fields hold postQuery's arguments as given (the product set is the caller's
     * instance) and are read only when the body is built.
     */
    private String mQueryString;
    private String mSelectedTopicCode;
    private HashSet<Product> mSelectedProductSet;
    interface CustomerSupportQueryRequestListener {
        void onPostQueryRequestSuccess();
        void onPostQueryRequestFail();
    }


    /**
     * With a null listener nothing is sent; selectedProducts must be non-null, since building the
     * IPR array iterates it.
     */
    void postQuery(String topicCode, String query, HashSet<Product> selectedProducts, CustomerSupportQueryRequest.CustomerSupportQueryRequestListener listener) {
        if (listener != null) {
            this.mListener = listener;
            this.mSelectedTopicCode = topicCode;
            this.mQueryString = query;
            this.mSelectedProductSet = selectedProducts;
            HttpUrl httpUrl = prepareUrl();
            HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
            // The body string is built synchronously here, before the request is dispatched.
            new Request.Builder(Request.HttpRequestMethod.POST, httpUrl)
                    .requestBody(preparePostBody())
                    .addHeaders(headerMap)
                    .setIsInPage(true)
                    .build()
                    .makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("customersupport")
                .addPathSegment("sendQuery")
                .build();
    }

    /**
     * A null topic code or query leaves that key out, because org.json's put removes a key whose
     * value is null; if any put throws, the error is logged and the keys added so far are still
     * sent.
     */
    private String preparePostBody() {
        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put("appVersion", SoldatixConnectApplication.getAppVersionName());
            requestJsonObject.put("phoneBrand",Build.MANUFACTURER);
            requestJsonObject.put("phoneModel", Build.MODEL);
            requestJsonObject.put("phoneOS",Build.VERSION.RELEASE);
            requestJsonObject.put("topicCode",mSelectedTopicCode);
            requestJsonObject.put("query",mQueryString);
            requestJsonObject.put("iprIds",getSelectedProductIprArray());
        }catch (JSONException e) {
            Log.e(TAG,e.toString());
        }

        return requestJsonObject.toString();
    }

    //Extracting selected product IPR's only
    private JSONArray getSelectedProductIprArray() {
        // One entry per product, in HashSet iteration order, which is unspecified; two selected
        // products give a two-element array of their IPR ids, and an empty set gives [].
        JSONArray iprArray = new JSONArray();
        for (Product product:mSelectedProductSet) {
            iprArray.put(product.getIPRId());
        }
        return iprArray;
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onPostQueryRequestFail());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                if (isEmailSentSuccessful(response.body())) {
                    Request.getHandler().post(() -> mListener.onPostQueryRequestSuccess());
                } else {
                    sendFailure();
                }

            } catch (JSONException e) {
                // Logged before reporting, so the parse error is still visible even though the
                // listener only sees a failure.
                Log.e(TAG,e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    boolean isEmailSentSuccessful(String response) throws JSONException {
        JSONObject responseJsonObject = new JSONObject(response);
       // get throws JSONException when "success" is missing; the value is turned into a string
       // first, so both boolean true and the string "true" in any letter case count as success,
       // while values such as "yes" or 1 count as failure.
       return Boolean.parseBoolean(responseJsonObject.get("success").toString());
    }
}
