/*
 * Searches dealers by a text query, optionally near a position and optionally limited to a map
 * area, and reports the outcome to a listener. getDealersInfoByQuery() builds the URL with
 * prepareUrl() and sends an asynchronous GET with the API v1 default headers and in-page set to
 * true; this object serves as the callback. onResponse parses the body with parseResponse and
 * posts to Request.getHandler() either success with the dealer list, or failure on a bad status or
 * a parse error. Both callbacks pass back mIsEnvelopeRequired so the listener can tell an
 * area-limited search from an unlimited one.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class FindDealerByQueryV2Request implements Callback {

    private static final String TAG = FindDealerByQueryV2Request.class.getSimpleName();
    private LatLng mLatLng;
    private LatLng mTopLeftLatLong;
    private LatLng mBottomRightLatLong;
    private DealerInfoRequestListener mListener;
    private String mSearchQuery;
    /**
     * When true, the area corners are added to the URL and must be non-null. When false, they are
     * never read and may be null.
     */
    private boolean mIsEnvelopeRequired;

    FindDealerByQueryV2Request(String searchQuery, LatLng latLng,LatLng toLeft, LatLng bottomRight,
                               boolean isEnvelopRequired, DealerInfoRequestListener listener) {
        mListener = listener;
        mSearchQuery = searchQuery;
        mLatLng = latLng;
        mTopLeftLatLong = toLeft;
        mBottomRightLatLong = bottomRight;
        mIsEnvelopeRequired = isEnvelopRequired;
    }

    /**
     * Runs the request asynchronously
     */
    void getDealersInfoByQuery() {
        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);

    }

    /**
     * Prepare our url
     */
    HttpUrl prepareUrl() {

        // The query goes through addEncodedQueryParameter, so any percent escapes already in the
        // text are kept as they are rather than escaped again.
        HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers")
                .addPathSegment("findDealersByQuery")
                .addEncodedQueryParameter("query", mSearchQuery);
        // Latitude and longitude are sent only when a position is known.
        if (mLatLng != null) {
            urlBuilder.addEncodedQueryParameter("latitude", String.valueOf(mLatLng.latitude))
                    .addEncodedQueryParameter("longitude", String.valueOf(mLatLng.longitude));
        }

        // Area bounds are added only for an envelope search, using the same parameter names as the
        // area request.
        if(mIsEnvelopeRequired) {
            urlBuilder.addEncodedQueryParameter("area_latitude1", String.valueOf(mTopLeftLatLong.latitude))
                    .addEncodedQueryParameter("area_longitude1", String.valueOf(mTopLeftLatLong.longitude))
                    .addEncodedQueryParameter("area_latitude2", String.valueOf(mBottomRightLatLong.latitude))
                    .addEncodedQueryParameter("area_longitude2", String.valueOf(mBottomRightLatLong.longitude));

        }
        return urlBuilder.build();
    }

    /**
     * Inform controller that request has failed
     */
    private void sendFailure() {
        // The envelope flag is passed on failure too, so the listener can tell which kind of
        // search failed.
        Request.getHandler().post(() -> mListener.onGetDealerSearchByQueryRequestFail(mIsEnvelopeRequired));
    }

    //CALLBACK METHODS
    //----------------

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response)
            throws IOException {
        if (response.isSuccessful()) {
            ArrayList<Dealer> dealerList = parseResponse(response.body());
            // A body that fails to parse counts as a failure even when the status is successful.
            if (dealerList == null) {
                // error
                sendFailure();
                return;
            }
            // Success - inform controller of success
            Request.getHandler().post(() -> mListener.onGetDealerSearchByQueryRequestSuccess(dealerList, mIsEnvelopeRequired));

        } else {
            sendFailure();
        }
    }

    /**
     * Parses the unparsed response body into a list of dealers.
     *
     * @param body the unparsed response
     * @return the dealers, or null if parsing failed
     */
    ArrayList<Dealer> parseResponse(String body) {
        // Any parsing exception is logged and returned as null, which onResponse reports as a
        // failure.
        try {
            JSONObject json = new JSONObject(body);
            return Dealer.parseDealerSearch(json);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * This will be the interface which is used to communicate success or failure back to the controller
     */
    public interface DealerInfoRequestListener {

        void onGetDealerSearchByQueryRequestSuccess(ArrayList<Dealer> singleDealerList, boolean isEnvelopeRequired);

        void onGetDealerSearchByQueryRequestFail(boolean isEnvelopeRequired);
    }
}
