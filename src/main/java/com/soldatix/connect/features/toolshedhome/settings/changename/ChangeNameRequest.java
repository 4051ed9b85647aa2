/*
 * Sends a PATCH with the new first and last name to the IAM users endpoint of the current user,
 * and reports the result to a ChangeNameRequestListener. changeName stores the names and the
 * listener, then the asynchronous request calls onFailure or onResponse on this object. Both
 * callbacks post their result through Request.getHandler(). A 200 reply also updates the cached
 * User's name before success is reported.
 */
package com.soldatix.connect.features.toolshedhome.settings.changename;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameRequest implements Callback {

    private static final String TAG = ChangeNameRequest.class.getSimpleName();
    private User mUser;

    private ChangeNameRequestListener mChangeNameRequestListener;

    private String mFirstName;
    private String mLastName;

    public interface ChangeNameRequestListener {
        void onChangeNameSuccess();

        void onChangeNameFailed(String errorMsg);
    }

    /**
     * The names, listener and user are stored before sending because onResponse needs them after
     * the reply arrives.
     */
    void changeName(String firstName, String lastName, ChangeNameRequestListener changeNameRequestListener) {
        mFirstName = firstName;
        mLastName = lastName;
        mChangeNameRequestListener = changeNameRequestListener;

        mUser = User.getCurrentUser();

        // The URL ends in users/<userId>, which prepareURL appends to the default IAM base
        // builder.
        HttpUrl httpUrl = prepareURL(mUser.getUserID());
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        try {
            new Request.Builder(Request.HttpRequestMethod.PATCH, httpUrl)
                    .requestBody(getRequestBody(firstName, lastName))
                    .addHeaders(headers)
                    .setIsInPage(true)
                    .build().makeAsyncRequest(this);
        } catch (Exception ex) {
            // Any exception while building or starting the request is reported as a failure with
            // an empty message, which the fragment handles without a toast.
            sendFailure("");
        }
    }

    private void sendFailure(final String errorMsg) {
        // Posting through Request.getHandler() delivers the listener call on that handler's thread
        // rather than on the thread of the network callback.
        Request.getHandler().post(() -> mChangeNameRequestListener.onChangeNameFailed(errorMsg));
    }

    private HttpUrl prepareURL(String userId) {

        return Request.getDefaultIAMUrlBuilder()
                .addPathSegment("users")
                .addPathSegment(userId)
                .build();
    }

    /**
     * Builds {"data":{"type":"users","attributes":{"first_name":...,"last_name":...}}}, or returns
     * null if a JSONException occurs.
     */
    private String getRequestBody(String firstName, String lastName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject innerJson = new JSONObject();

        try {
            innerJson.put("type", "users");

            JSONObject attributes = new JSONObject();
            attributes.put("first_name", firstName);
            attributes.put("last_name", lastName);

            innerJson.put("attributes", attributes);
            jsonObject.put("data", innerJson);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
        return jsonObject.toString();
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure("");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Any status other than 200 counts as failure, and the code as text, such as "404",
        // becomes the message.
        if (response.code() != 200) {
            sendFailure(String.valueOf(response.code()));
        } else {
            // The cached user is updated here, on the callback thread, before success is posted.
            mUser.setUserName(mFirstName, mLastName);
            Request.getHandler().post(() -> mChangeNameRequestListener.onChangeNameSuccess());

        }
    }
}
