/*
 * Sends a support question as a JSON POST, {"body": question}, to the "email" path of the default
 * BFF URL and reports the outcome to a listener. postEnquiry stores the listener, builds the URL,
 * body and default v1 headers, and starts an asynchronous request with this object as the
 * callback. onResponse and onFailure then post either onPostEnquirySuccess or onPostEnquiryFailed
 * through the handler from Request.getHandler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupport;

import android.os.Handler;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

class PostEnquiryRequest implements Callback {

    private static final String TAG = PostEnquiryRequest.class.getSimpleName();
    /**
     * Stored at the start of postEnquiry, before the body is built, so sendFailure can reach it
     * from preparePostBody.
     */
    private PostInquiriesRequestRequestListener mEnquiryListener;
    private String mEnquiryQuestion;

    interface PostInquiriesRequestRequestListener {
        void onPostEnquirySuccess();

        void onPostEnquiryFailed();
    }

    void postEnquiry(String question, PostInquiriesRequestRequestListener listener) {
        mEnquiryListener = listener;
        mEnquiryQuestion = question;

        HttpUrl url = prepareUrl();
        JSONObject postBody = preparePostBody(mEnquiryQuestion);
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(postBody.toString()).addHeaders(headerMap).setIsInPage(true).build().makeAsyncRequest(this);
    }

    JSONObject preparePostBody(String text) {
        JSONObject body = new JSONObject();
        try {
            // On JSONException the listener is notified through sendFailure, and the body is
            // returned without the field.
            body.put("body", text);
        } catch (JSONException e) {
            sendFailure();
        }
        return body;
    }

    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder().addPathSegment("email").build();
    }

    @Override
    public void onResponse(Response response) {
        // Only the success flag is checked; the response body is never read.
        if (response.isSuccessful()) {
            try {
                Handler mHandler = Request.getHandler();
                // The success call goes through Request's handler rather than being made directly
                // on the callback's thread.
                mHandler.post(() ->
                        mEnquiryListener.onPostEnquirySuccess());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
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

    /**
     * Shared by every failure path: a JSON error while building the body, an unsuccessful status,
     * an exception while posting success, and an IO failure.
     */
    private void sendFailure() {
        Handler mHandler = Request.getHandler();
        mHandler.post(() ->
                mEnquiryListener.onPostEnquiryFailed());
    }

}
