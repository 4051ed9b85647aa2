/*
 * Fetches the dealers inside a rectangular map area from the backend and hands the result to a
 * listener. The constructor captures the area corners, an optional current position and whether
 * the user moved the map. getDealersInfoByArea() builds the URL with prepareUrl() and starts an
 * asynchronous GET, with this object as the callback. onResponse or onFailure then parses the body
 * through parseResponse and posts either a success or a failure call onto Request.getHandler(). To
 * affect a request, setIsInPage must be called before getDealersInfoByArea.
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

public class FindDealerByAreaV2Request implements Callback {

    private static final String TAG = FindDealerByAreaV2Request.class.getSimpleName();
    /**
     * Both corners must be non-null, because prepareUrl reads them unconditionally. The current
     * location may be null.
     */
    private LatLng mCurrentLocationLatLng, mTopLeftLatLong, mBottomRightLatLong;
    private DealerInfoRequestListener mListener;
    private boolean mIsMapMovedByUser;
    /**
     * Defaults to true and is passed to the request builder when the request is started.
     */
    private boolean mIsInPage = true;

    FindDealerByAreaV2Request(LatLng currentLocation, LatLng topLeft, LatLng bottomRightLatLong, boolean isMapMovedByUser, DealerInfoRequestListener listener) {
        mCurrentLocationLatLng = currentLocation;
        mTopLeftLatLong = topLeft;
        mBottomRightLatLong = bottomRightLatLong;
        mIsMapMovedByUser = isMapMovedByUser;
        mListener = listener;
    }

    void getDealersInfoByArea() {
        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsInPage(mIsInPage)
                .build()
                .makeAsyncRequest(this);
    }

    /**
     * Prepare our url
     */
    HttpUrl prepareUrl() {
        HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers");
        // Picks between two endpoints: findDealersByArea when the map was moved by the user,
        // findDealersByAreaAtLeastOneDealer otherwise. The same flag is handed back in the success
        // callback.
        if (mIsMapMovedByUser) {
            urlBuilder.addPathSegment("findDealersByArea");
        } else {
            urlBuilder.addPathSegment("findDealersByAreaAtLeastOneDealer");
        }
        // The position parameters are left out entirely when no current location is known.
        if (mCurrentLocationLatLng != null) {
            urlBuilder.addEncodedQueryParameter("position_latitude", String.valueOf(mCurrentLocationLatLng.latitude))
                    .addEncodedQueryParameter("position_longitude", String.valueOf(mCurrentLocationLatLng.longitude));
        }

        // Values come from String.valueOf(double). For example, 51.5 gives "51.5", while
        // magnitudes below 0.001 come out in exponent form, such as 1.0E-4.
        urlBuilder.addEncodedQueryParameter("area_latitude1", String.valueOf(mTopLeftLatLong.latitude))
                .addEncodedQueryParameter("area_longitude1", String.valueOf(mTopLeftLatLong.longitude))
                .addEncodedQueryParameter("area_latitude2", String.valueOf(mBottomRightLatLong.latitude))
                .addEncodedQueryParameter("area_longitude2", String.valueOf(mBottomRightLatLong.longitude));

        return urlBuilder.build();
    }

    /**
     * Inform controller that request has failed
     */
    private void sendFailure() {
        // The listener is always called through Request.getHandler(), never directly from this
        // callback.
        Request.getHandler().post(() -> mListener.onGetDealerByAreaRequestFail());
    }

    //CALLBACK METHODS
    //----------------

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            ArrayList<Dealer> dealerList = parseResponse(response.body());
            // A successful HTTP status with a body that fails to parse is reported the same way as
            // a network error.
            if (dealerList == null) {
                // error
                sendFailure();
                return;
            }
            // Success - inform controller of success
            Request.getHandler().post(() -> mListener.onGetDealerByAreaRequestSuccess(dealerList, mIsMapMovedByUser));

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
        // Any exception from building the JSONObject or from Dealer.parseDealerSearch is logged
        // and turned into null, which onResponse treats as failure.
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
        void onGetDealerByAreaRequestSuccess(ArrayList<Dealer> dealerList, boolean isMapMovedByUser);

        void onGetDealerByAreaRequestFail();

    }

    /**
     * Takes effect only for requests started after this call, since the flag is read in
     * getDealersInfoByArea.
     */
    public void setIsInPage(boolean isInPage){
         mIsInPage = isInPage;
    }
}
