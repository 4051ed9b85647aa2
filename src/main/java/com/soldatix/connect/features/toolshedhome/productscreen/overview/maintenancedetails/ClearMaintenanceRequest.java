package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * This request call mark maintenance details as read
 */
public class ClearMaintenanceRequest implements Callback {
    private ClearMaintenanceRequestListener mListener;

    /**
     * This method clears the maintenance details for given product iprId
     * pass product iprId and listener to get response
     *
     * @param iprId IPR ID of the product
     */
    void clearMaintenance(final String iprId, final ClearMaintenanceRequestListener listener) {
        // The listener is stored before validation so that sendFailure can still report the
        // rejected call to it.
        mListener = listener;
        // A null listener or an empty iprId never reaches the network; only a non-null listener
        // hears the failure.
        if (listener == null || TextUtils.isEmpty(iprId)) {
            sendFailure();
            return;
        }
        final HttpUrl requestUrl = prepareUrl(iprId);
        final HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
        // Marked as in-page, unlike the details request, which does not set this flag.
        final Request request = new Request.Builder(Request.HttpRequestMethod.GET, requestUrl).addHeaders(headerMap).setIsInPage(true).build();
        request.makeAsyncRequest(this);
    }

    /**
     * This method construct a URL using URL builder class and return complete URL.
     */
    HttpUrl prepareUrl(String iprId) {
        // The iprId is added as already encoded, so it goes into the query unescaped; the result
        // is the BFF base plus maintenance/markAsDone?iprId=<id>.
        return Request.getDefaultBFFUrlBuilder().addPathSegment("maintenance").addPathSegment("markAsDone").addEncodedQueryParameter("iprId", iprId).build();
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(final Response response) {
        // Both outcomes are posted to Request.getHandler(), so the listener is never called on the
        // network callback's thread.
        if (response.isSuccessful()) {
            Request.getHandler().post(() -> mListener.onClearMaintenanceSuccess());
        } else {
            sendFailure();
        }
    }

    /**
     * Shared by input validation, transport errors and non-successful responses, so the listener
     * gets one failure signal for all three.
     */
    private void sendFailure() {
        // No one to notify when no listener was given
        if (mListener != null) {
            Request.getHandler().post(() -> mListener.onClearMaintenanceFailed());
        }
    }

    public interface ClearMaintenanceRequestListener {
        void onClearMaintenanceSuccess();

        void onClearMaintenanceFailed();
    }
}
