package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceDetail;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request get maintenance details for given product and returns data through listener
 */
public class MaintenanceDetailsRequest implements Callback {
    private MaintenanceDetailsRequestListener mListener;

    /**
     * This method gets the maintenance details for given product iprId
     * pass product iprId and listener to get response
     *
     * @param iprId IPR ID of the product
     */
    void getMaintenanceDetails(final String iprId, final MaintenanceDetailsRequestListener listener) {
        // The listener is stored before validation so that sendFailure can still report the
        // rejected call to it.
        mListener = listener;
        if (listener == null || TextUtils.isEmpty(iprId)) {
            sendFailure();
            return;
        }
        final HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
        final HttpUrl httpUrl = prepareUrl(iprId);
        // Unlike the clear request, this request does not set the in-page flag.
        final Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl).addHeaders(headerMap).build();
        request.makeAsyncRequest(this);
    }

    /**
     * This method construct a URL using URl builder class and return complete URL.
     */
    HttpUrl prepareUrl(String iprId) {

        // The iprId is added as already encoded, so it goes into the query unescaped; the result
        // is maintenance/details?iprId=<id>.
        return Request.getDefaultBFFUrlBuilder().addPathSegment("maintenance").addPathSegment("details")
                .addEncodedQueryParameter("iprId", iprId).build();
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(final Response response) {
        if (response.isSuccessful()) {
            try {
                // Parsing runs on the callback thread, and only the result is posted to the
                // handler.
                final MaintenanceDetail maintenanceDetail = parseResponse(response.body());
                Request.getHandler().post(() -> mListener.onMaintenanceDetailsSuccess(maintenanceDetail));
            } catch (final JSONException e) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    /**
     * Get maintenance detail model object from response
     */
    MaintenanceDetail parseResponse(String body) throws JSONException {
        return MaintenanceDetail.parseMaintenanceDetail(new JSONObject(body));
    }

    /**
     * Every failure path ends here, and the listener is only called through the handler.
     */
    private void sendFailure() {
        // No one to notify when no listener was given
        if (mListener != null) {
            Request.getHandler().post(() -> mListener.onMaintenanceDetailsFailed());
        }
    }

    public interface MaintenanceDetailsRequestListener {
        void onMaintenanceDetailsSuccess(MaintenanceDetail maintenanceDetail);

        void onMaintenanceDetailsFailed();
    }
}
