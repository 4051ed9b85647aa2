/*
 * Fetches the latest contracts for a country from the BFF service and hands them to a listener as
 * parsed Contract objects. getLatestContracts stores the listener and sends an asynchronous GET to
 * contracts/latest, with the country as a query parameter and the open-API headers. onResponse
 * parses the JSON array, and both success and failure are posted through Request's handler.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

public class LatestContractsRequest implements Callback {

    /**
     * Replaced on each valid call and read when the response arrives.
     */
    private LatestContractsRequestListener mListener;

    public void getLatestContracts(String country, LatestContractsRequestListener listener) {
        // A null listener or an empty country makes the call do nothing: no request is sent and no
        // callback ever fires.
        if (listener != null && !TextUtils.isEmpty(country)) {
            mListener = listener;
            HttpUrl url = prepareUrl(country);
            HashMap<String, String> headers = Request.getOpenApiHeaderMapV2();
            new Request.Builder(Request.HttpRequestMethod.GET, url)
                    .addHeaders(headers)
                    .build().makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl(String country) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("contracts")
                .addPathSegment("latest")
                .addQueryParameter("country", country)
                .build();
    }

    /**
     * Network failures, HTTP errors and bad JSON all call onGetLatestContractsFailure.
     */
    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {

        // Any 2xx status counts as success, and the body must be a top-level JSON array.
        if (response.isSuccessful()) {
            try {
                JSONArray responseArray = new JSONArray(response.body());
                ArrayList<Contract> contractsList = parseResponse(responseArray);
                Request.getHandler().post(() -> mListener.onGetLatestContractsSuccess(contractsList));
            } catch (JSONException e) {
                sendFailure();
            }

        } else {
            sendFailure();
        }
    }

    /**
     * Package-visible step that delegates to Contract.parseContractsInfo; a JSONException it
     * throws is reported as a failure.
     */
    ArrayList<Contract> parseResponse(JSONArray responseArray) throws JSONException {
        return Contract.parseContractsInfo(responseArray);
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetLatestContractsFailure());
    }

    public interface LatestContractsRequestListener {
        void onGetLatestContractsSuccess(ArrayList<Contract> contractsList);
        void onGetLatestContractsFailure();
    }
}
