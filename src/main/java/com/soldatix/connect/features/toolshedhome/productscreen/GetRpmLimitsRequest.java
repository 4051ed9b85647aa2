/*
 * Fetches the RPM limits for one article number, stores them in the shared DashboardData
 * singleton, then tells the listener through the Request handler whether it worked. getRpmLimits
 * saves the article number before prepareUrl runs, because prepareUrl reads it from the field. The
 * request is an async GET with default headers and the in-page flag set.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.DashboardData;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRpmLimitsRequest implements Callback {

    private static final String TAG = GetRpmLimitsRequest.class.getSimpleName();

    public interface RpmLimitsRequestListener {
        void onGetRpmLimitsRequestSuccess();

        void onGetRpmLimitsRequestFail();
    }

    private String mArticleNumber;
    private RpmLimitsRequestListener mListener;

    // API requests

    void getRpmLimits(final String articleNumber, RpmLimitsRequestListener listener) {
        // articleNumber must not be null. An empty number or a null listener returns without any
        // callback.
        if (articleNumber.isEmpty() || listener == null) {
            return;
        }

        mArticleNumber = articleNumber;
        mListener = listener;

        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsInPage(true)
                .build();

        request.makeAsyncRequest(this);
    }

    /**
     * For example, article number 123 gives the base URL plus /products/limits?articleNumber=123.
     */
    HttpUrl prepareUrl() {

        final HttpUrl url = Request.getDefaultBFFUrlBuilder()
                .addPathSegment("products")
                .addPathSegment("limits")
                .addQueryParameter("articleNumber", mArticleNumber)
                .build();
        return url;
    }

    @Override
    public void onFailure(IOException e) {

        sendFailure();
    }

    private void sendFailure() {
        // There is no listener null check here; this relies on getRpmLimits having refused a null
        // listener before any request started.
        Request.getHandler().post(() -> {
            mListener.onGetRpmLimitsRequestFail();
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {

        if (response.isSuccessful()) {
            try {
                // Parsing writes into the singleton on the callback thread before success is
                // posted, so the listener already sees the new limits.
                final DashboardData dashboardData = DashboardData.getSingleInstance();
                handleGetRpmLimitsResponse(response.body(), dashboardData);
                Request.getHandler().post(() -> {
                    mListener.onGetRpmLimitsRequestSuccess();
                });
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    /**
     * Throws JSONException if the body is not a JSON object, and onResponse turns that into a
     * failure.
     */
    void handleGetRpmLimitsResponse(final String body, final DashboardData dashboardData) throws JSONException {
        dashboardData.parseLimits(new JSONObject(body));
    }
}
