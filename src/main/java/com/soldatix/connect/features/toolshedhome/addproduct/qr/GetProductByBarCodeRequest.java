/*
 * Looks up a product by a scanned barcode number. It sends an asynchronous GET to the
 * findProductByEAN endpoint and turns the HTTP status and body into a call on a
 * BarCodeProductRequestListener. findProduct stores the content and listener in fields that
 * prepareURL and the response callbacks read later, so calling it again on the same instance
 * overwrites them. A 200 body is parsed into a Product, and a 400 body carries an "hcError" name
 * that maps to a specific listener method. Other status codes map straight to listener methods or
 * to the generic failure, and every listener call is posted through Request.getHandler().
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.utils.Constants;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PRECON_FAILED;

public class GetProductByBarCodeRequest implements Callback {

    private static final String TAG = GetProductByBarCodeRequest.class.getSimpleName();
    private String mContent;
    private BarCodeProductRequestListener mListener;

    public void findProduct(String content, BarCodeProductRequestListener listener) {
        // An empty content or a null listener makes the call a no-op: no request is sent and no
        // callback fires.
        if (content.isEmpty() || listener == null) {
            return;
        }
        mContent = content;
        mListener = listener;

        HttpUrl url = prepareURL();
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);
    }

    /**
     * Example: content "4006381333931" yields the default base URL followed by
     * addtoolScreen/findProductByEAN?ean=4006381333931.
     */
    HttpUrl prepareURL() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProductByEAN")
                .addQueryParameter("ean", mContent)
                .build();
    }

    /**
     * Throws JSONException if "hcError" is missing. valueOf throws IllegalArgumentException for a
     * name that is not an ErrorType constant, and the 400 branch reports that as a failure.
     */
    private Constants.AddProductErrorTypes.ErrorType parseErrorResponse(String body) throws JSONException {
        JSONObject bodyObject = new JSONObject(body);
        String errorTypeEnum = bodyObject.getString("hcError");
        return Constants.AddProductErrorTypes.ErrorType.valueOf(errorTypeEnum);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        switch (response.code()) {
            case HTTP_OK:
                Product product = parseResponse(response.body());
                // parseResponse returns null for a body it cannot turn into a Product, and that
                // case is reported as a failure.
                if (product != null) {
                    sendSuccess(product);
                } else {
                    sendFailure();
                }
                break;
            case HTTP_BAD_REQUEST:
                try {
                    Constants.AddProductErrorTypes.ErrorType error = parseErrorResponse(response.body());
                    handleHCErrorCodes(error);
                } catch (JSONException | IllegalArgumentException e) {
                    Log.e(TAG, e.toString());
                    sendFailure();
                }
                break;
            // A 412 means the scanned content itself was rejected, and it is reported the same way
            // as an INVALID_IPRID error.
            case HTTP_PRECON_FAILED:
                Request.getHandler().post(() -> mListener.onInvalidBarcodeCodeContentError());
                break;
            case HTTP_INTERNAL_ERROR:
                Request.getHandler().post(() -> mListener.onInvalidProductError());
                break;
            case HTTP_NO_CONTENT: // when product is already added to the user we receive 204.
                Request.getHandler().post(() -> mListener.onGetBarCodeProductAlreadyAddedError());
                break;
            // Any other status, including other 4xx and 5xx codes, ends in
            // onFindBarCodeProductRequestFail.
            default:
                sendFailure();
        }
    }

    /**
     * Only three error types get their own callback; every other ErrorType is reported as an
     * invalid product.
     */
    private void handleHCErrorCodes(Constants.AddProductErrorTypes.ErrorType errorCode) {
        switch (errorCode) {
            case NOT_SOLDATIX_CONNECT_ENABLED:
                Request.getHandler().post(() -> mListener.onNotHCEnabled());
                break;
            case INVALID_IPRID:
                Request.getHandler().post(() -> mListener.onInvalidBarcodeCodeContentError());
                break;
            case PRODUCT_ALREADY_PAIRED_WITH_USER:
                Request.getHandler().post(() -> mListener.onGetBarCodeProductAlreadyAddedError());
                break;
            default: // any other error type
                Request.getHandler().post(() -> mListener.onInvalidProductError());
        }
    }

    /**
     * Any parse error, including a malformed body, is logged and reported as a failure here, and
     * null is returned.
     */
    Product parseResponse(String body) {
        try {
            JSONObject jsonBody = new JSONObject(body);
            return Product.getProductFromJSONObject(jsonBody);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }
    }

    private void sendSuccess(Product product) {
        // The listener is called from a task posted to the Request handler, so it runs on that
        // handler's thread rather than inside onResponse.
        Request.getHandler().post(() -> {
            if (mListener != null) {
                mListener.onFindBarCodeProductRequestSuccess(product);
            }
        });
    }

    private void sendFailure() {
        Request.getHandler().post(() -> {
            if (mListener != null) {
                mListener.onFindBarCodeProductRequestFail();
            }
        });
    }

    @Override
    public void onFailure(IOException e) {
        // Network-level failures, where no response arrives at all, are logged and reported as the
        // generic failure.
        Log.e(TAG, e.toString());
        sendFailure();
    }

    /**
     * Receives the lookup outcome; the error methods separate an unsupported product, an invalid
     * product, an already added product and unreadable barcode content.
     */
    public interface BarCodeProductRequestListener {
        void onFindBarCodeProductRequestSuccess(Product product);

        void onFindBarCodeProductRequestFail();

        void onNotHCEnabled();

        void onInvalidProductError();

        void onGetBarCodeProductAlreadyAddedError();

        void onInvalidBarcodeCodeContentError();
    }
}
