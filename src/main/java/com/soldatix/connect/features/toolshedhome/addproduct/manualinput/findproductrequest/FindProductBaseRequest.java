/*
 * Shared response handling for the find-product lookups. A subclass stores its listener in
 * mListener and passes itself as the async request's callback. onFailure and onResponse then
 * reduce the outcome to either a Product or a ManualInputErrorType, which is posted through
 * Request's handler to the listener. HTTP 200 is parsed as a product, HTTP 400 is parsed for a
 * backend error code, and any other status becomes ALREADY_HANDLED_ERROR.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class FindProductBaseRequest implements Callback {

    private static final String TAG = FindProductBaseRequest.class.getSimpleName();

    public interface RequestListener {
        void onFindProductRequestSuccess(Product newProduct);

        void onFindProductRequestFail(ManualInputErrorType type);
    }

    /**
     * Package-private so subclasses can set it before starting a request. A later findProduct call
     * on the same instance replaces it.
     */
    RequestListener mListener;

    @Override
    public void onFailure(IOException throwable) {
        // A transport failure maps to GENERAL_ERROR, which ManualInputErrorHandler returns on
        // without showing anything.
        sendFailure(ManualInputErrorType.GENERAL_ERROR);
    }

    @Override
    public void onResponse(Response response) throws IOException {

        final int responseCode = response.code();

        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                String responseString = response.body();
                Product newProduct = parseSuccessResponse(responseString);
                // A body that cannot be parsed into a product yields null here and is reported as
                // GENERAL_ERROR.
                if (null == newProduct) {
                    sendFailure(ManualInputErrorType.GENERAL_ERROR);
                } else {
                    sendSuccess(newProduct);
                }
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                try {
                    responseString = response.body();
                    // Any exception while reading or parsing the 400 body, such as a missing
                    // hcError key, falls back to GENERAL_ERROR.
                    ManualInputErrorType errorType = parseErrorResponse(responseString);
                    sendFailure(errorType);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    sendFailure(ManualInputErrorType.GENERAL_ERROR);
                }
                break;
            default:
                // Statuses other than 200 and 400, such as 401 or 500, map to
                // ALREADY_HANDLED_ERROR, for which the error handler shows no screen or dialog.
                sendFailure(ManualInputErrorType.ALREADY_HANDLED_ERROR);
        }
    }

    private ManualInputErrorType parseErrorResponse(String responseString) throws JSONException {
        JSONObject errorResponse = new JSONObject(responseString);
        // getString throws JSONException when hcError is absent, and the caller catches it. For
        // example, {"hcError":"INVALID_EAN"} returns INVALID_EAN, and an unlisted code such as "X"
        // returns GENERAL_ERROR.
        String errorCode = errorResponse.getString("hcError");

        switch (errorCode) {
            case "NO_PRODUCT":
                return ManualInputErrorType.NO_PRODUCT;
            case "NOT_SOLDATIX_CONNECT_ENABLED":
                return ManualInputErrorType.NOT_SOLDATIX_CONNECT_ENABLED;
            case "PRODUCT_ALREADY_PAIRED_WITH_USER":
                return ManualInputErrorType.PRODUCT_ALREADY_PAIRED_WITH_USER;
            case "INVALID_EAN":
                return ManualInputErrorType.INVALID_EAN;
            default:
                return ManualInputErrorType.GENERAL_ERROR;
        }
    }

    private Product parseSuccessResponse(String response) {
        try {
            JSONObject resultObject = new JSONObject(response);
            return Product.getProductFromJSONObject(resultObject);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure(ManualInputErrorType.GENERAL_ERROR);
        }
        return null;
    }

    private void sendSuccess(Product newProduct) {
        // Results are posted through Request's shared handler rather than delivered on the calling
        // thread. mListener is read when the posted task runs, not when it is posted.
        Request.getHandler().post(() -> {
            if (null != mListener) {
                mListener.onFindProductRequestSuccess(newProduct);
            }
        });
    }

    private void sendFailure(ManualInputErrorType errorType) {
        Request.getHandler().post(() -> {
            if (null != mListener) {
                mListener.onFindProductRequestFail(errorType);
            }
        });
    }
}
