/*
 * Fetches the approved contracts from the backend and reports the result to one listener.
 * getLegalDocs builds a GET request on the default BFF URL with the API v2 headers and sends it
 * asynchronously. onResponse parses the body as a JSON array into LegalContent. Every outcome
 * (success, a non-success status, a JSON error or an IO failure) is posted to Request's handler,
 * so the listener runs there and not on the network callback thread.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

class LegalDocsRequest implements Callback {

    private GetLegalDocsRequestListener mListener;

    public void getLegalDocs(final GetLegalDocsRequestListener listener) {
        // A null listener sends no request. mListener is overwritten on each call, so overlapping
        // requests all report to the latest listener.
        if (listener != null) {
            mListener = listener;
            HttpUrl url = prepareUrl();
            HashMap<String, String> headerParams = Request.getDefaultHeaderMapApiV2();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerParams).build();
            request.makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl() {
        HttpUrl.Builder builder = Request.getDefaultBFFUrlBuilder();
        // Appends two path segments to the default base, giving <base>/contracts/approved.
        builder.addPathSegment("contracts").addPathSegment("approved");
        return builder.build();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONArray responseJsonArray = new JSONArray(response.body());
                final LegalContent legalContent = parseResponse(responseJsonArray);
                Request.getHandler().post(() -> {
                    mListener.onLegalDocsRequestSuccess(legalContent);
                });
            } catch (JSONException e) {
                // A body that is not a valid JSON array is reported the same way as an HTTP error
                // status.
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    LegalContent parseResponse(JSONArray responseJsonArray) throws JSONException {
        return LegalContent.parseLegalDocsResponse(responseJsonArray);
    }


    private void sendFailure() {
        Request.getHandler().post(() -> {
            mListener.onLegalDocsRequestFailure();
        });
    }

    public interface GetLegalDocsRequestListener {

        void onLegalDocsRequestSuccess(LegalContent legalContent);

        void onLegalDocsRequestFailure();
    }
}
