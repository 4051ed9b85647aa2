/*
 * Asks the IAM service to send the verification email again by POSTing a JSON body that names the
 * user's email, then reports the result to a listener. resendVerificationEmail stores the listener
 * and the email in fields before it builds the request, because getPostBody reads mEmailID. An
 * IOException and a non-successful response both end in resendEmailFailed. Both outcomes are
 * posted through Request's handler, not called on the network callback's thread.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call this class to resend the verification email if user didn't click on the verify email button
 */
public class VerifyEmailResendRequest implements Callback {

    private final static String TAG = VerifyEmailResendRequest.class.getSimpleName();

    /**
     * Set on each resendVerificationEmail call; the fragment creates a new instance for each
     * resend.
     */
    private ResendVerificationEmailRequestListener mResendEmailListener;
    private String mEmailID;

    public void resendVerificationEmail(ResendVerificationEmailRequestListener listener, String emailId) {
        mResendEmailListener = listener;
        mEmailID = emailId;

        // Adds "users" and then "activations" as path segments after the default IAM base URL.
        HttpUrl url = prepareURL();

        Request request = new Request.Builder(Request.HttpRequestMethod.POST, url)
                .requestBody(getPostBody())
                .setIsInPage(true)
                .build();

        request.makeAsyncRequest(this);
    }

    HttpUrl prepareURL() {
        return Request.getDefaultIAMUrlBuilder()
                .addPathSegment("users")
                .addPathSegment("activations")
                .build();
    }

    /**
     * Builds {"data":{"type":"users","attributes":{"username":<email>}}}. On JSONException it logs
     * and returns null. With org.json, a null email removes the key, which leaves attributes as
     * {}.
     */
    String getPostBody() {
        JSONObject dataJson = new JSONObject();

        JSONObject data = new JSONObject();
        try {
            data.put("type", "users");
            JSONObject attributes = new JSONObject();
            attributes.put("username", mEmailID);
            data.put("attributes", attributes);
            dataJson.put("data", data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }

        return dataJson.toString();
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Only the success flag is checked; the response body is never read.
        if (response.isSuccessful()) {
            Request.getHandler().post(() -> mResendEmailListener.resendEmailSuccessful());
        } else {
            sendFailure();
        }
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mResendEmailListener.resendEmailFailed());
    }

    public interface ResendVerificationEmailRequestListener {
        void resendEmailSuccessful();

        void resendEmailFailed();
    }
}
