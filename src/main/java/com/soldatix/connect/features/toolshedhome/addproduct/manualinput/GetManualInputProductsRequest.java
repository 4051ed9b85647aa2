/*
 * Loads the category groups used for adding a product manually and passes them to a listener.
 * getManualInputProducts stores the listener and sends an asynchronous GET to the BFF
 * "addProductManual/categoryGroups" endpoint, with this object receiving the callback. onResponse
 * parses the body through ManualInputProductData.parseData and posts success, while transport
 * errors, non-success statuses and parse errors all post the single failure callback. Listener
 * calls go through Request's handler.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class GetManualInputProductsRequest implements Callback {
    private static final String TAG = GetManualInputProductsRequest.class.getSimpleName();

    public interface GetManualInputProductsRequestListener {
        void onGetManualInputProductsRequestSuccess(ManualInputProductData manualInputProductData);
        void onGetManualInputProductsRequestFail();
    }

    /**
     * Replaced on each call and read later by the async callbacks, so overlapping calls on one
     * instance would report to the latest listener.
     */
    private GetManualInputProductsRequestListener mListener;

    /**
     * Package-private; a null listener means no request is sent.
     */
    void getManualInputProducts(GetManualInputProductsRequestListener listener) {
        if(listener != null) {
            mListener = listener;

            HttpUrl url = prepareUrl();
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers).build();
            request.makeAsyncRequest(this);
        }
    }

    /**
     * Takes no parameters, so every call fetches the same full set of category groups.
     */
    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addProductManual")
                .addPathSegment("categoryGroups")
                .build();
    }

    private void sendFailure() {
        // The failure callback carries no cause, so the listener cannot distinguish network,
        // status or parse failures.
        Request.getHandler().post(() -> mListener.onGetManualInputProductsRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(response.isSuccessful()) {
            ManualInputProductData manualInputProductData = parseData(response.body());

            // Null here comes from a caught parsing exception in parseData and is reported as a
            // failure rather than as empty data.
            if(manualInputProductData == null) {
                sendFailure();
                return;
            }

            // The parsed result is captured in the lambda and delivered on the handler's thread.
            Request.getHandler().post(() -> mListener.onGetManualInputProductsRequestSuccess(manualInputProductData));
        } else sendFailure();
    }

    private ManualInputProductData parseData(String body) {
        try {
            JSONObject data = new JSONObject(body);
            return ManualInputProductData.parseData(data);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // the caller reports the failure when null is returned
            return null;
        }
    }
}
