/*
 * Runs a Places text search for a typed query and hands the matching places back to a listener.
 * getGoogleLocationByQuery stores the query, map centre, top corners and listener in fields, then
 * prepareUrl reads those fields to build the URL, so the fields must be set before the URL is
 * built. The request runs asynchronously with this object as its Callback. onResponse parses the
 * body into GooglePlace objects, and every outcome is posted through Request's handler. The
 * isMapMovedByUser flag is passed back with both success and failure so the caller can tell which
 * kind of search finished.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.HttpUrl;

import org.json.JSONException;

public class FindGoogleLocationByQueryV2Request implements Callback {

    /**
     * Listener and search inputs for the latest call; a second call before the first returns
     * overwrites them, and both responses then report the newer flag.
     */
    private FindGoogleLocationByQueryV2RequestListener mListener;
    private String mSearchQuery;
    private LatLng mCenterOfMap;
    private boolean mIsMapMovedByUser;
    private LatLng mTopLeftLatLng;
    private LatLng mTopRightLatLng;

    private static final String GOOGLE_PLACES_API = "maps.googleapis.com";
    private static final String RADIUS_IN_METERS = "30000"; // = 30km
    /**
     * Passed to every request this class builds and never changed here.
     */
    private boolean mIsInPage = true;

    public void getGoogleLocationByQuery(String searchQuery, LatLng centerOfMap, LatLng topLeftLatLng, LatLng topRightLatLng,
                                  boolean isMapMovedByUser, FindGoogleLocationByQueryV2RequestListener listener) {

        // With a null listener the method does nothing: no fields change and no request is sent.
        if (listener != null) {
            mSearchQuery = searchQuery;
            mCenterOfMap = centerOfMap;
            mListener = listener;
            mIsMapMovedByUser = isMapMovedByUser;
            mTopLeftLatLng = topLeftLatLng;
            mTopRightLatLng = topRightLatLng;

            HttpUrl url = prepareUrl();
            HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

            new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap).setIsInPage(mIsInPage).build().makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl() {
        // The host can be overridden by the soldatix.google.maps.url system property and falls
        // back to the public Maps host; query values are added already encoded, so the caller must
        // pass encoded text.
        HttpUrl.Builder builder = HttpUrl.get(System.getProperty("soldatix.google.maps.url", "https://" + GOOGLE_PLACES_API)).newBuilder()
                .addEncodedPathSegments("maps/api/place/textsearch/json")
                .addEncodedQueryParameter("key", SoldatixConnectApplication.getAppContext().getString(R.string.google_maps_key))
                .addEncodedQueryParameter("query", mSearchQuery);

        // When the user moved the map, the search is centred on the map centre and its radius
        // comes from the visible width. Otherwise only the fixed 30 km radius is sent, with no
        // location.
        if (mIsMapMovedByUser) {
            builder.addEncodedQueryParameter("location", mCenterOfMap.latitude + "," + mCenterOfMap.longitude);
            final Double distance = CommonUtils.getDistanceFromLatLongs(mTopLeftLatLng, mTopRightLatLng);
            // A quarter of the distance between the two top corners; a result of 8000 gives the
            // radius string "2000.0".
            final double distanceInMeter = distance / 4;
            final String radiusValue = String.valueOf(distanceInMeter);
            Log.d("okhttp", "Distance is *********" + radiusValue);
            builder.addEncodedQueryParameter("radius", radiusValue);
        } else {
            builder.addEncodedQueryParameter("radius", RADIUS_IN_METERS);
        }
        // Region bias comes from the current user's country in lower case, and language from the
        // device's default locale.
        builder.addEncodedQueryParameter("region", User.getCurrentUser().getCountry().toLowerCase());
        builder.addEncodedQueryParameter("language", Locale.getDefault().getLanguage());

        return builder.build();
    }

    /**
     * The listener is called on Request's handler, not on the callback thread, and it gets the
     * map-moved flag of the latest call.
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGoogleLocationRequestFail(mIsMapMovedByUser));
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                ArrayList<GooglePlace> placesWithDetails = GooglePlace.parseResponseForPlacesWithDetails(response.body());
                Log.d("okhttp", "Number of locations ********************** " + placesWithDetails.size());
                // The parsed list is captured by the lambda and delivered together with the
                // map-moved flag.
                Request.getHandler().post(() -> mListener.onGoogleLocationRequestSuccess(placesWithDetails, mIsMapMovedByUser));

            } catch (JSONException e) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    public interface FindGoogleLocationByQueryV2RequestListener {
        void onGoogleLocationRequestFail(boolean isMapMovedByUser);

        void onGoogleLocationRequestSuccess(ArrayList<GooglePlace> googlePlacesList, boolean isMapMovedByUser);
    }
}
