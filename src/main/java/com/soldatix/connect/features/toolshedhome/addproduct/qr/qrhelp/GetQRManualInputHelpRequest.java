/*
 * Fetches help content for manual product input from the backend and delivers it to a listener
 * through the handler returned by Request.getHandler(). getQRManualInputHelp stores the listener,
 * builds a GET URL from the input type and sends it asynchronously with this object as the
 * callback. onResponse turns a successful JSON body into ManualInputDetails and posts success or
 * failure, and onFailure posts network errors as failures. The listener is a field set on each
 * call, so a second call on the same instance changes where later responses go.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr.qrhelp;

import android.util.Log;

import androidx.annotation.NonNull;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class GetQRManualInputHelpRequest implements Callback {

    private static final String TAG = GetQRManualInputHelpRequest.class.getSimpleName();
    /**
     * Set only in the non-null branch of getQRManualInputHelp; every posted callback reads this
     * field when it runs.
     */
    private GetQRManualInputDetailsRequestListener mListener;
    void getQRManualInputHelp(GetQRManualInputDetailsRequestListener requestListener, ManualInputProductData.ManualInputProductModel.InputType inputType) {

        if (inputType == null) {
            sendFailure();
        } else {
            mListener = requestListener;
            // The URL is the default BFF base plus /addProductManual/help, with a fixed modelId
            // query parameter and the input type's toString() as productInputType.
            HttpUrl url = prepareUrl(inputType);
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                    .addHeaders(headers)
                    .build();
            // Returns at once; the result arrives later through onResponse or onFailure on the
            // network callback thread.
            request.makeAsyncRequest(this);
        }
    }

    private HttpUrl prepareUrl(ManualInputProductData.ManualInputProductModel.InputType inputType) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addProductManual")
                .addPathSegment("help")
                .addQueryParameter("modelId", "automower")
                .addQueryParameter("productInputType", inputType.toString())
                .build();
    }

    private void sendFailure() {
        // Posting to the shared handler makes the listener run on that handler's thread instead of
        // the network callback thread.
        Request.getHandler().post(() -> mListener.onGetQRDetailsFailure());
    }

    @Override
    public void onFailure(@NonNull IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(@NonNull Response response) throws IOException {
        // A non-successful status is treated like a parse failure; the body is not read.
        if (response.isSuccessful()) {
            ManualInputDetails ManualInputDetails = parseData(response.body());
            if (ManualInputDetails == null)
                sendFailure();
            else
                Request.getHandler().post(() -> mListener.onGetDetailsSuccess(ManualInputDetails));
        } else sendFailure();
    }

    /**
     * Any exception from building the JSONObject or from ManualInputDetails.parseData is logged
     * and leaves the returned value null.
     */
    private ManualInputDetails parseData(String body) {
        ManualInputDetails ManualInputDetails = null;
        try {
            ManualInputDetails = ManualInputDetails.parseData(new JSONObject(body));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
        }
        return ManualInputDetails;
    }

    /**
     * Both methods are invoked through Request.getHandler(), never directly on the network thread.
     */
    public interface GetQRManualInputDetailsRequestListener {

        void onGetDetailsSuccess(ManualInputDetails model);

        void onGetQRDetailsFailure();
    }
}
