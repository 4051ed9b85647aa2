/*
 * Fetches the input details for one manual-input product model and hands them to a listener.
 * getManualInputDetails stores the model and listener, builds a GET to the BFF
 * "addProductManual/input" endpoint with the model id and input type as query parameters, and
 * sends it asynchronously with this object as callback. onResponse parses the body through
 * ManualInputDetails.parseData; any transport error, non-success status or parse error ends in
 * onGetDetailsFailure. Each listener call is posted through Request's handler, and the stored
 * fields tie one instance to one request at a time.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class GetManualInputDetailsRequest implements Callback {
    private static final String TAG = GetManualInputDetailsRequest.class.getSimpleName();

    public interface GetManualInputDetailsRequestListener {
        void onGetDetailsSuccess(ManualInputDetails details);
        void onGetDetailsFailure();
    }

    private GetManualInputDetailsRequestListener mListener;
    /**
     * Read by prepareUrl, so it must be set before the URL is built.
     */
    private ManualInputProductData.ManualInputProductModel mManualInputProductModel;

    public void getManualInputDetails(GetManualInputDetailsRequestListener listener,
                                      ManualInputProductData.ManualInputProductModel manualInputProductModel) {
        // The model is stored even when the listener is null and no request follows.
        mManualInputProductModel = manualInputProductModel;
        // With a null listener nothing is sent and no callback fires.
        if(listener != null) {
            mListener = listener;

            HttpUrl url = prepareUrl();
            HashMap<String, String> headers =  Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                    .addHeaders(headers).build();
            request.makeAsyncRequest(this);
        }
    }

    /**
     * Package-private and reads the stored model, so it is only meaningful after
     * getManualInputDetails has set that model.
     */
    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addProductManual")
                .addPathSegment("input")
                .addQueryParameter("modelId", mManualInputProductModel.getModelId())
                .addQueryParameter("productInputType", mManualInputProductModel.getProductInputType())
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetDetailsFailure());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(response.isSuccessful()) {
            ManualInputDetails manualInputDetails = parseData(response.body());

            // A null result means parseData caught an exception; a successful status with a bad
            // body is reported as failure.
            if(manualInputDetails == null) {
                sendFailure();
                return;
            }

            Request.getHandler().post(() -> mListener.onGetDetailsSuccess(manualInputDetails));
        } else sendFailure();
    }

    /**
     * Package-private; turns any JSON or model parsing exception into null after logging it, so it
     * never throws to onResponse.
     */
    ManualInputDetails parseData(String body) {
        try {
            JSONObject details = new JSONObject(body);
            return ManualInputDetails.parseData(details);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // the caller reports the failure when null is returned
            return null;
        }
    }
}
