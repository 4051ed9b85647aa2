/*
 * Fetches help content for one manually entered product model and input type from the BFF backend,
 * and hands the parsed result to a listener. getManualInputHelp stores the listener, builds a GET
 * URL and sends it asynchronously, with this object as the callback. onResponse and onFailure then
 * parse the body or report an error. Every listener call is posted through Request.getHandler()
 * rather than made directly on the callback thread. mListener is shared state, so one instance
 * serves one listener at a time.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel.InputType;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class GetManualInputHelpRequest implements Callback {

    private static final String TAG = GetManualInputHelpRequest.class.getSimpleName();
    /**
     * Set on each getManualInputHelp call and read by every success or failure path, including the
     * posted lambdas.
     */
    private GetManualInputDetailsRequestListener mListener;

    void getManualInputHelp(GetManualInputDetailsRequestListener listener,
                            ManualInputProductModel productModel,
                            InputType inputType) {
        // Assigned before the null check because sendFailure dereferences mListener, so the
        // early-failure path needs it in place.
        mListener = listener;

        // Missing arguments are reported through the listener's failure callback rather than
        // thrown, so callers handle them like a network error.
        if (productModel == null || inputType == null) {
            sendFailure();
            return;
        }

        HttpUrl url = prepareUrl(productModel, inputType);
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
        Request.Builder builder = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap);
        builder.build().makeAsyncRequest(this);
    }

    /**
     * The URL is the default BFF base plus /addProductManual/help?modelId=<model
     * id>&productInputType=<inputType.toString()>. The enum's toString() value is sent as-is.
     */
    private HttpUrl prepareUrl(ManualInputProductModel productModel, InputType inputType) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addProductManual")
                .addPathSegment("help")
                .addQueryParameter("modelId", productModel.getModelId())
                .addQueryParameter("productInputType", inputType.toString())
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
        // A non-success HTTP status goes to the failure path without reading the body.
        if (response.isSuccessful()) {
            ManualInputDetails data = parseData(response.body());

            if (data == null) {
                sendFailure();
                return;
            }
            Request.getHandler().post(() -> mListener.onGetDetailsSuccess(data));

        } else {
            sendFailure();
        }
    }

    /**
     * Any exception is caught, including malformed JSON and errors thrown by
     * ManualInputDetails.parseData. It is logged and answered with null.
     */
    private ManualInputDetails parseData(String responseString) {
        try {
            return ManualInputDetails.parseData(new JSONObject(responseString));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }
    }

    public interface GetManualInputDetailsRequestListener {
        void onGetDetailsSuccess(ManualInputDetails manualInputDetails);
        void onGetDetailsFailure();
    }
}
