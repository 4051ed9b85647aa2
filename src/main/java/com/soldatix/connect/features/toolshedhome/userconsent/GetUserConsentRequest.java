/*
 * Reads the user's current email-marketing consent status with a silent GET. It records on the
 * current User whether that status is ACCEPTED and reports the status to a listener through
 * Request's handler. getUserConsent saves the listener and starts the async request, and
 * onResponse parses the "status" field into Constants.UserConsent.Status. A non-success status, an
 * I/O error, a body that cannot be parsed or an empty status all post the failure callback and
 * leave the user's consent flag unchanged.
 */
package com.soldatix.connect.features.toolshedhome.userconsent;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserConsentRequest implements Callback {
    private static final String TAG = GetUserConsentRequest.class.getSimpleName();
    private GetUserConsentRequestListener mListener;

    public interface GetUserConsentRequestListener {
        void onGetUserConsentRequestSuccess(Constants.UserConsent.Status consentStatus);
        void onGetUserConsentRequestFailure();
    }

    public void getUserConsent(GetUserConsentRequestListener listener) {
        mListener = listener;

        HttpUrl httpUrl = prepareUrl();

        // Uses the default API v1 header map, unlike the consent type id request, which uses the
        // open-API map.
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                .addHeaders(headerMap)
                .setIsSilent(true)
                .build();

        request.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        // Builds the default BFF base URL plus consents/userConsent?purpose=EMAIL_MARKETING.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("consents")
                .addPathSegment("userConsent")
                .addQueryParameter("purpose", "EMAIL_MARKETING")
                .build();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            final String currentConsentStatusString = getConsentStatusFromResponse(response.body());
            if (TextUtils.isEmpty(currentConsentStatusString)) {
                sendFailure();
                return;
            }

            // The text is upper-cased in the English locale before valueOf, so "accepted" becomes
            // ACCEPTED whatever the device locale; text matching no constant makes valueOf throw
            // IllegalArgumentException.
            Constants.UserConsent.Status currentConsentStatus = Constants.UserConsent.Status.valueOf(currentConsentStatusString.toUpperCase(Locale.ENGLISH));
            // The flag is set before the success callback is posted, so the listener sees the
            // updated user; any status other than ACCEPTED stores false.
            User.getCurrentUser().setUserConsent(currentConsentStatus == Constants.UserConsent.Status.ACCEPTED);

            Request.getHandler().post(() -> mListener.onGetUserConsentRequestSuccess(currentConsentStatus));
        } else {
            sendFailure();
        }
    }

    /**
     * Returns the "status" string of a JSON object body, or "" when the key is missing or the body
     * cannot be parsed.
     */
    String getConsentStatusFromResponse(String responseBody) {
        String consentStatus = "";
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            consentStatus = jsonObject.optString("status");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return consentStatus;
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetUserConsentRequestFailure());
    }
}
