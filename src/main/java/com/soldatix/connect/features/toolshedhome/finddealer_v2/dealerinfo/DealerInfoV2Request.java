/*
 * Fetches one dealer's details by id and posts the parsed Dealer, or a failure, to a listener
 * through the shared handler. getDealerInfo stores the listener and adds the optional position as
 * headers. It then sends an asynchronous GET that may be answered from cache while offline. When
 * no listener is set, results are dropped.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class DealerInfoV2Request implements Callback {

    private String mDealerId;
    private LatLng mLatLng;
    private DealerInfoRequestListener mListener;
    private static final String TAG = DealerInfoV2Request.class.getSimpleName();

    /**
     * Both values are stored for the later call. The id becomes a path segment, and the position
     * is optional.
     */
    public DealerInfoV2Request(String id, LatLng latLng) {
        mDealerId = id;
        mLatLng = latLng;
    }

    public void getDealerInfo(DealerInfoRequestListener listener) {
        mListener = listener;

        HttpUrl url = prepareUrl();

        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        // Position goes in request headers, not the URL, and only when it is known. The header
        // values are the decimal text of each double.
        if (mLatLng != null) {
            headers.put("latitude", String.valueOf(mLatLng.latitude));
            headers.put("longitude", String.valueOf(mLatLng.longitude));
        }

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .setIsCachedResponseInOffline(true)
                .build()
                .makeAsyncRequest(this);
    }

    /**
     * addPathSegment encodes the id, so a slash inside it becomes part of one segment and does not
     * start a new one. A null id throws.
     */
    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers")
                .addPathSegment(mDealerId)
                .build();
    }

    private void sendFailure() {
        // Guards the callbacks, which may run after the listener field was never set.
        if (mListener == null) {
            return;
        }
        Request.getHandler().post(() -> mListener.onGetDealerInfoRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Dealer dealer = parseResponse(response.body());
            // A parse failure reaches the listener from two places. parseResponse posts a failure
            // itself, and this branch posts another.
            if (dealer == null) {
                sendFailure();
                return;
            }
            if (mListener == null) {
                return;
            }
            Request.getHandler().post(() -> mListener.onGetDealerInfoRequestSuccess(dealer));
        } else {
            sendFailure();
        }
    }

    /**
     * Exceptions from the JSON constructor or from Dealer.parseDealerDetails are logged and
     * reported before null is returned.
     */
    Dealer parseResponse(String responseBody) {
        try {
            JSONObject dealerInfoJson = new JSONObject(responseBody);
            return Dealer.parseDealerDetails(dealerInfoJson);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }
    }

    public interface DealerInfoRequestListener {
        void onGetDealerInfoRequestSuccess(Dealer dealer);
        void onGetDealerInfoRequestFail();
    }
}
