/*
 * Asks the backend for dealers around one position and hands the parsed list to a listener through
 * the shared handler. getDealersInfoByArea stores the listener, builds the URL from the position
 * given to the constructor, and sends an asynchronous GET with this object as the callback. The
 * callback then ends in one of two listener calls: success with the parsed dealers, or failure.
 * Failure covers an I/O error, a non-successful status and a body that cannot be parsed.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerhandledsupport;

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

public class FindDealerByAreaV2RequestForCustomerSupport implements Callback {

    private static final String TAG = FindDealerByAreaV2RequestForCustomerSupport.class.getSimpleName();
    /**
     * Set by getDealersInfoByArea before the request starts. Every result path dereferences it
     * without a check, so the listener passed in must not be null.
     */
    private DealerInfoRequestListener mListener;
    private LatLng mCurrentLocationLatLng;

    public FindDealerByAreaV2RequestForCustomerSupport(LatLng currentLocationLatLng) {
        mCurrentLocationLatLng = currentLocationLatLng;
    }

    /**
     * The listener is stored before the request is sent, because the callbacks read it from the
     * field and not from a parameter.
     */
    public void getDealersInfoByArea(DealerInfoRequestListener listener) {
        this.mListener = listener;
        HttpUrl url = prepareUrl();

        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV2();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .setIsInPage(false)
                .build()
                .makeAsyncRequest(this);
    }

    /**
     * Builds a box one degree either side of the position. For example, 52.0, 13.0 gives corner 1
     * at 53.0, 12.0 and corner 2 at 51.0, 14.0, so corner 1 is the north-west corner and corner 2
     * the south-east. Values are added unescaped, which works because the decimal text of a double
     * holds only digits, a dot, a minus sign or an exponent letter.
     */
    private HttpUrl prepareUrl() {
        double currentlatitude = mCurrentLocationLatLng.latitude;
        double currentlongitude = mCurrentLocationLatLng.longitude;

        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers")
                .addPathSegment("findDealersByAreaAtLeastOneDealer")
                .addEncodedQueryParameter("position_latitude", String.valueOf(currentlatitude))
                .addEncodedQueryParameter("position_longitude", String.valueOf(currentlongitude))
                .addEncodedQueryParameter("area_latitude1", String.valueOf(currentlatitude + 1))
                .addEncodedQueryParameter("area_longitude1", String.valueOf(currentlongitude - 1))
                .addEncodedQueryParameter("area_latitude2", String.valueOf(currentlatitude - 1))
                .addEncodedQueryParameter("area_longitude2", String.valueOf(currentlongitude + 1))
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetDealerLocationRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // A successful status alone is not enough: a body that does not parse also becomes a
        // failure, so the listener never receives null.
        if (response.isSuccessful()) {
            ArrayList<Dealer> dealers = parseResponse(response.body());
            if (dealers == null) {
                sendFailure();
                return;
            }

            // Results are posted through Request.getHandler() rather than called on the thread
            // that delivered the response.
            Request.getHandler().post(() -> mListener.onGetDealerLocationRequestSuccess(dealers));
        } else {
            sendFailure();
        }
    }

    /**
     * Any exception from the JSON constructor or from Dealer.parseDealerSearch is logged and
     * turned into null, which onResponse treats as failure.
     */
    private ArrayList<Dealer> parseResponse(String responseBody) {
        try {
            JSONObject nearestDealerInfoJson = new JSONObject(responseBody);
            return Dealer.parseDealerSearch(nearestDealerInfoJson);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    public interface DealerInfoRequestListener {
        void onGetDealerLocationRequestSuccess(ArrayList<Dealer> dealers);
        void onGetDealerLocationRequestFail();
    }
}
