/*
 * Requests directions between two fixed points from the Google Directions API and delivers the
 * decoded route points to a DirectionInfoRequestListener. getDirectionInfo stores the listener,
 * builds the URL with prepareUrl and sends an asynchronous GET through Request, with this object
 * as the Callback. A successful body goes to a DirectionDataParserTask, which reports back through
 * ParserListener. Each outcome is then posted through Request.getHandler() to the stored listener,
 * so the listener must be set first; getDirectionInfo sends nothing when it is null.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.dealerdirection;

import com.google.android.gms.maps.model.LatLng;
import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

/**
 *  This class is use for getting direction info from DirectionsApi
 */
public class GetDirectionFromDirectionsApiRequest implements Callback, DirectionDataParserTask.ParserListener {

    private LatLng mOriginLatLng;
    private LatLng mDestLatLng;
    private DirectionInfoRequestListener mListener;

    /**
     * Constructor
     */
    public GetDirectionFromDirectionsApiRequest(LatLng originLatLng, LatLng destLatLng) {
        mOriginLatLng = originLatLng;
        mDestLatLng = destLatLng;
    }

    /**
     * @param responseListener : listener for response callbacks
     */
    public void getDirectionInfo(DirectionInfoRequestListener responseListener) {
        if(responseListener != null){
            this.mListener = responseListener;
            HttpUrl httpUrl = prepareUrl();
            final Request.Builder builder = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl);
            final Request request = builder.build();
            request.makeAsyncRequest(this);
        }
    }

    /**
     * Method to prepare url to get direction info from DirectionsApi
     *
     * @return url
     */
    HttpUrl prepareUrl(){
        HttpUrl.Builder urlBuilder = HttpUrl.get(System.getProperty("soldatix.google.maps.url", "https://maps.googleapis.com")).newBuilder();
        urlBuilder.addPathSegment("maps");
        urlBuilder.addPathSegment("api");
        urlBuilder.addPathSegment("directions");
        urlBuilder.addPathSegment("json");
        // Encoded parameters keep the comma literal, so an origin of 12.5, 77.25 becomes
        // origin=12.5,77.25.
        urlBuilder.addEncodedQueryParameter("origin", mOriginLatLng.latitude + "," + mOriginLatLng.longitude);
        urlBuilder.addEncodedQueryParameter("destination", mDestLatLng.latitude + "," + mDestLatLng.longitude);
        // The API key is read from the app's string resources through the application context.
        urlBuilder.addEncodedQueryParameter("key", SoldatixConnectApplication.getAppContext().getString(R.string.google_maps_key));
        urlBuilder.addEncodedQueryParameter("sensor", "false");
        return urlBuilder.build();
    }

    /**
     * This method is use for sending failure to app
     */
    private void sendFailure() {
        // Network errors, unsuccessful responses and parse failures all end here, delivered
        // through Request's handler like a success.
        Request.getHandler().post(() -> mListener.onGetDirectionRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // An unsuccessful response skips parsing and goes straight to failure.
        if (response.isSuccessful()) {
            DirectionDataParserTask parserTask = new DirectionDataParserTask(this);
            // Invokes the thread for parsing the JSON data
            parserTask.execute(response.body());
        } else {
            sendFailure();
        }
    }

    @Override
    public void onParseSuccess(List<List<HashMap<String, String>>> result) {
        // A body lacking routes still arrives here as an empty list, because DirectionDataParser
        // catches its JSON errors and returns what it has.
        Request.getHandler().post(() -> {
            mListener.onGetDirectionRequestSuccess(result);
        });
    }

    @Override
    public void onParseFail() {
        // Reached when the task's doInBackground throws, such as when the body is not JSON object
        // text.
        sendFailure();
    }

    public interface DirectionInfoRequestListener {
        void onGetDirectionRequestSuccess(List<List<HashMap<String, String>>> result);

        void onGetDirectionRequestFail();
    }
}
