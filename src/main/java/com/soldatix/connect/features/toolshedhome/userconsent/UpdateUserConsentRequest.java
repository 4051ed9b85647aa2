/*
 * Sends a PUT that carries the new email-marketing consent status in the query string, then reads
 * back the status the server returns. On success the current User's consent flag becomes true only
 * when the returned status is ACCEPTED. The listener then receives that returned status through
 * Request's handler. A non-success status, an I/O error, a body that cannot be parsed or an empty
 * status all post the failure callback. Unlike the read request, this one does not call
 * setIsSilent.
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

public class UpdateUserConsentRequest implements Callback {
    private static final String TAG = UpdateUserConsentRequest.class.getSimpleName();

    /**
     * Replaced on each updateUserConsent call; the latest listener receives the result.
     */
    private UpdateUserConsentRequestListener mListener;

    public interface UpdateUserConsentRequestListener {
        void onUpdateUserConsentRequestSuccess(Constants.UserConsent.Status status);
        void onUpdateUserConsentRequestFailure();
    }

    public void updateUserConsent(UpdateUserConsentRequestListener listener, Constants.UserConsent.Status status) {
        mListener = listener;

        HttpUrl httpUrl = prepareUrl(status);

        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.PUT, httpUrl)
                .addHeaders(headerMap)
                .requestBody("")
                .build();

        request.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl(Constants.UserConsent.Status status) {
        // Builds consents/update on the BFF base with purpose EMAIL_MARKETING and a status value
        // taken from status.toString().
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("consents")
                .addPathSegment("update")
                .addQueryParameter("purpose", "EMAIL_MARKETING")
                .addQueryParameter("status", status.toString())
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

            // The status returned by the server is used, not the one requested, so the stored flag
            // and the callback reflect the server's answer.
            Constants.UserConsent.Status currentConsentStatus = Constants.UserConsent.Status.valueOf(currentConsentStatusString.toUpperCase(Locale.ENGLISH));
            User.getCurrentUser().setUserConsent(currentConsentStatus == Constants.UserConsent.Status.ACCEPTED);

            Request.getHandler().post(() -> mListener.onUpdateUserConsentRequestSuccess(currentConsentStatus));
        } else {
            sendFailure();
        }
    }

    /**
     * Returns the "status" string of a JSON object body, or "" when it is missing or the body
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
        Request.getHandler().post(() -> mListener.onUpdateUserConsentRequestFailure());
    }
}
