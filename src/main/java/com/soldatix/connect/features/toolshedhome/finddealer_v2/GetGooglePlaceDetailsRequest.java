/*
 * Fetches only the name and geometry of one place by its id and posts the outcome to a listener.
 * getDetailsForPlace stores the listener and starts an asynchronous GET with this object as
 * Callback. Success, HTTP error and network failure all end in the same single listener method.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class GetGooglePlaceDetailsRequest implements Callback {

    private GetGooglePlaceDetailsRequestListener mListener;
    private GooglePlace mGooglePlace;

    /**
     * The listener is not checked for null; it is called later on Request's handler.
     */
    void getDetailsForPlace(String placeId, GetGooglePlaceDetailsRequestListener listener) {
        mListener = listener;
        HttpUrl url = prepareUrl(placeId);

        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap).setIsInPage(true).build().makeAsyncRequest(this);
    }

    private HttpUrl prepareUrl(String placeId) {
        // The "fields" parameter limits the details reply to name and geometry, which is all
        // fromDetailsResponse can use.
        return HttpUrl.get(System.getProperty("soldatix.google.maps.url", "https://maps.googleapis.com")).newBuilder()
                .addEncodedPathSegments("maps/api/place/details/json")
                .addEncodedQueryParameter("key", SoldatixConnectApplication.getAppContext().getString(R.string.google_maps_key))
                .addEncodedQueryParameter("placeid", placeId)
                .addEncodedQueryParameter("fields", "name,geometry")
                .build();
    }

    /**
     * The listener gets whatever mGooglePlace holds at that point, so after a failure on a first
     * call it is null.
     */
    private void sendFinished() {
        Request.getHandler().post(() -> mListener.getGooglePlaceRequestFinished(mGooglePlace));
    }

    @Override
    public void onFailure(IOException e) {
        sendFinished();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Only a successful response replaces mGooglePlace; otherwise the earlier value is
        // reported unchanged.
        if (response.isSuccessful()) {
            mGooglePlace = GooglePlace.fromDetailsResponse(response.body());
            sendFinished();
        } else {
            sendFinished();
        }
    }

    public interface GetGooglePlaceDetailsRequestListener {
        void getGooglePlaceRequestFinished(GooglePlace googlePlace);
    }
}
