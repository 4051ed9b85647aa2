package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.util.Log;

import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.FeatureToggleManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.FotaInstructions;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class responsible for getting Fota instructions from the back-end.
 */
public class GetFotaInstructionsRequest implements Callback {

    private static final String TAG = "GetFotaInstructionsRequest";

    private static final String PATH_FOTA_INSTRUCTIONS = "fotaInstructions";
    private static final String PARAM_PNC = "pnc";

    /**
     * Holds only the last listener; calling getFotaInstructions again before a reply sends that
     * reply to the newer listener.
     */
    private GetFotaInstructionsRequestListener mListener;

    void getFotaInstructions(final GetFotaInstructionsRequestListener pListener, final String pPnc) {
        mListener = pListener;

        // With the toggle off, no network call is made and the listener is called at once on the
        // calling thread, not through the handler.
        if (FeatureToggleManager.getInstance().isDynamicFotaInstructionsEnabled()) {
            HttpUrl url = prepareUrl(pPnc);
            HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
            new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap).build().makeAsyncRequest(this);
        }
        else
        {
            FotaInstructions responseInstructions = getStaticFotaInstructions();
            mListener.onGetFotaInstructionsRequestSuccess(responseInstructions);
        }
    }

    /**
     * Method to prepare url for Get fota instructions call.
     *
     * @param pPnc PNC of our product.
     * @return Url response object
     */
    HttpUrl prepareUrl(final String pPnc) {
        // Builds the default BFF url with the path segment fotaInstructions and the query pnc set
        // to pPnc.
        return Request.getDefaultBFFUrlBuilder().addPathSegment(PATH_FOTA_INSTRUCTIONS).addQueryParameter(PARAM_PNC, pPnc).build();
    }

    private void sendFailure() {
        // Posted to the request handler so the listener runs on that handler's thread rather than
        // on the network callback thread.
        Request.getHandler().post(() -> mListener.onGetFotaInstructionsRequestFail());
    }

    @Override
    public void onFailure(final IOException pE) {
        sendFailure();
    }

    @Override
    public void onResponse(final Response pResponse) throws IOException {
        // Non-success status codes are reported as a failure, the same as IO errors.
        if (pResponse.isSuccessful()) {
            String responseBody = pResponse.body();
            try {
                final FotaInstructions responseInstructions = parseResponse(responseBody);
                Request.getHandler().post(() -> mListener.onGetFotaInstructionsRequestSuccess(responseInstructions));
            } catch (final JSONException pE) {
                Log.e(TAG, pE.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    /**
     * Method for parse response from the Get fota instructions call.
     *
     * @param pResponse String response from the Get fota instructions call.
     * @return FotaInstructions Fota instructions for the current product.
     * @throws JSONException The object no contain the necessaries values.
     */
    FotaInstructions parseResponse(final String pResponse) throws JSONException {
        return FotaInstructions.parseJsonData(new JSONObject(pResponse));
    }


    /**
     * Local fallback used when dynamic instructions are off: an empty install-complete text and
     * three instruction strings from resources.
     */
    private FotaInstructions getStaticFotaInstructions() {

        SoldatixConnectApplication connectAppContext = SoldatixConnectApplication.getAppContext();
        FotaInstructions staticFotaInstructions = new FotaInstructions();
        staticFotaInstructions.setInstallCompleteInfo("");

        String[] updateInfoArray = {
                connectAppContext.getString(R.string.fota_stay_on_screen_app_running),
                connectAppContext.getString(R.string.fota_stay_close_product_turned_on),
                connectAppContext.getString(R.string.fota_product_might_restart)
        };

        staticFotaInstructions.setUpdateInfoArray(updateInfoArray);

        return staticFotaInstructions;
    }

    public interface GetFotaInstructionsRequestListener {

        /**
         * Method to be called when the GetFotaInstructions has been done successfully.
         *
         * @param pResponseInstructions FotaInstructions object to be used.
         */
        void onGetFotaInstructionsRequestSuccess(final FotaInstructions pResponseInstructions);

        /**
         * Method to be called when the GetFotaInstructions has not been done successfully.
         */
        void onGetFotaInstructionsRequestFail();
    }
}
