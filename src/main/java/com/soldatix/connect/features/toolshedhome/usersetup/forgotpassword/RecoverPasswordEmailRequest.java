/*
 * Sends a password-recovery request for one email address and reports the outcome to a listener.
 * recoverPassword stores the listener, builds a POST to the IAM password/recover path with a JSON
 * body and starts it asynchronously with this object as the callback. onResponse and onFailure
 * then turn the HTTP result into a success call or a failure call with a status and message, each
 * posted through Request.getHandler(). A second recoverPassword call on the same instance replaces
 * the stored listener.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword;

import android.util.Log;

import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPasswordEmailRequest implements Callback {

    private static final String TAG = RecoverPasswordEmailRequest.class.getSimpleName();
    private RecoverPasswordRequestListener mRecoverPasswordRequestListener;

    public void recoverPassword(String email, RecoverPasswordRequestListener listener) {

        mRecoverPasswordRequestListener = listener;

        final HttpUrl url = prepareUrl();

        // If building or starting the request throws, the error is only logged and no listener
        // method is called.
        try {
            new Request.Builder(Request.HttpRequestMethod.POST, url)
                    .requestBody(getPostBody(email)).setIsInPage(true).build().makeAsyncRequest(this);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    HttpUrl prepareUrl() {
        // With the default IAM base, the resulting path ends in .../password/recover.
        return Request.getDefaultIAMUrlBuilder()
                .addPathSegment("password").addPathSegment("recover")
                .build();
    }

    @Override
    public void onFailure(IOException e) {
        // Network failures report status 0 and an empty message, and RecoverPasswordFragment shows
        // no snackbar for an empty message.
        Request.getHandler().post(() -> mRecoverPasswordRequestListener.recoverPasswordFailed(0, ""));
    }

    @Override
    public void onResponse(Response response) throws IOException {

        if (response.isSuccessful()) {
            Request.getHandler().post(() -> mRecoverPasswordRequestListener.recoverPasswordSuccessful());
        } else if (response.code() == 404) {
            sendFailure(response.code(), SoldatixConnectApplication.getAppContext().getString(R.string
                    .wsFailureMsg_email_not_found));
        } else {
            sendFailure(response.code(), SoldatixConnectApplication.getAppContext().getString(R.string
                    .request_failed_try_again));
        }
    }

    String getPostBody(String email) {
        JSONObject metaData = new JSONObject();
        JSONObject apiMetaObj = new JSONObject();
        JSONObject dataObj = new JSONObject();

        try {
            metaData.put("brand", "HQ");
            dataObj.put("type", "password");

            JSONObject attrObj = new JSONObject();
            attrObj.put("username", email);

            dataObj.put("attributes", attrObj);
            apiMetaObj.put("meta", metaData);
            apiMetaObj.put("data", dataObj);

        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }

        return apiMetaObj.toString();
    }

    private void sendFailure(final int status, final String error) {
        // Logs the message followed directly by the status, for example "...404".
        Log.i("error", error + status);

        Request.getHandler().post(() -> mRecoverPasswordRequestListener.recoverPasswordFailed(status, error));
    }

    public interface RecoverPasswordRequestListener {
        void recoverPasswordSuccessful();

        void recoverPasswordFailed(int status, final String error);
    }
}
