/*
 * Fetches the consent type id for the email-marketing purpose with a silent GET and reports it to
 * a listener through the handler from Request.getHandler(). getConsentTypeId stores the listener,
 * builds the URL and open-API headers, and starts the async request. onResponse or onFailure then
 * posts one callback. A non-success status, an I/O error, a body that is not a JSON object, or an
 * empty or missing id all end in the failure callback.
 */
package com.soldatix.connect.features.toolshedhome.userconsent;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConsentTypeIdRequest implements Callback {
    private static final String TAG = GetConsentTypeIdRequest.class.getSimpleName();

    /**
     * Replaced on each getConsentTypeId call, so one instance reports only to its latest listener.
     */
    private GetConsentTypeIdRequestListener mListener;

    public interface GetConsentTypeIdRequestListener {
        void onGetConsentTypeIdRequestSuccess(String consentTypeId);
        void onGetConsentTypeIdRequestFailure();
    }

    public void getConsentTypeId(GetConsentTypeIdRequestListener listener) {
        mListener = listener;

        HttpUrl httpUrl = prepareUrl();

        HashMap<String, String> headerMap = Request.getOpenApiHeaderMapV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                .addHeaders(headerMap)
                .setIsSilent(true)
                .build();

        request.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        // Builds the default BFF base URL plus consents/consentTypeId?purpose=EMAIL_MARKETING.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("consents")
                .addPathSegment("consentTypeId")
                .addQueryParameter("purpose", "EMAIL_MARKETING")
                .build();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            final String consentTypeId = getConsentTypeIdFromResponse(response.body());
            // optString gives "" for a missing key and the parser gives "" on bad JSON, so both
            // cases end here as a failure.
            if (TextUtils.isEmpty(consentTypeId)) {
                sendFailure();
                return;
            }

            // The listener is called through the handler, not on the thread that delivered the
            // response.
            Request.getHandler().post(() -> mListener.onGetConsentTypeIdRequestSuccess(consentTypeId));
        } else {
            sendFailure();
        }
    }

    /**
     * Returns the "consentTypeId" string of a JSON object body, or "" when the body cannot be
     * parsed; the parse error is only logged.
     */
    String getConsentTypeIdFromResponse(String responseBody) {
        String consentTypeId = "";
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            consentTypeId = jsonObject.optString("consentTypeId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return consentTypeId;
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetConsentTypeIdRequestFailure());
    }
}
