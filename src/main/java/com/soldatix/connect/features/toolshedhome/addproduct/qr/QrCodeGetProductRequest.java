/*
 * Sends the content of a scanned QR code to a backend endpoint and turns the HTTP answer into a
 * call on a listener. getProductForQr stores the listener, builds a POST with a JSON body and the
 * default API headers, and runs it asynchronously with this object as the Callback. onResponse
 * routes by status code, and for 400 by the "hcError" field of the body, to a listener method.
 * Every listener call is wrapped in a Runnable posted to Request's handler. The listener field is
 * the only shared state, so a later getProductForQr call replaces the listener that any pending
 * response will reach.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.utils.Constants.AddProductErrorTypes;
import com.soldatix.connect.utils.Constants.AddProductErrorTypes.ErrorType;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.connect.base.Request.HttpRequestMethod.POST;
import static com.soldatix.connect.base.Request.getHandler;
import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PRECON_FAILED;

public class QrCodeGetProductRequest implements Callback {

    private static final String TAG = QrCodeGetProductRequest.class.getSimpleName();
    /**
     * Must be set by getProductForQr before onResponse or onFailure runs, because every result
     * path calls into it.
     */
    private QrCodeProductRequestListener mListener;

    void getProductForQr(String qrContent, QrCodeProductRequestListener listener) {
        // An empty QR string or a null listener sends nothing, and no callback ever fires.
        if (!qrContent.isEmpty() && listener != null) {
            mListener = listener;

            HttpUrl url = prepareURL();
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            new Request.Builder(POST, url)
                    .requestBody(getPostBody(qrContent))
                    .setIsInPage(true)
                    .addHeaders(headers)
                    .build()
                    .makeAsyncRequest(this);
        }
    }

    /**
     * Appends the path segments addtoolScreen and findProductByQRCode to the default BFF base URL.
     */
    HttpUrl prepareURL() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProductByQRCode")
                .build();
    }

    /**
     * Produces a body such as {"content":"ABC123"} for the input ABC123. If the JSON cannot be
     * built, it logs the error, posts a failure and returns null.
     */
    String getPostBody(String serialNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", serialNumber);

            return jsonObject.toString();
        } catch (JSONException jsonException) {
            Log.e(TAG, jsonException.toString());
            sendFailure();
        }

        return null;
    }

    private void sendFailure() {
        getHandler().post(() -> mListener.onGetProductRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Status mapping: 200 parses a product, 204 means already added, 400 reads an error code,
        // 412 means invalid QR content and 500 means invalid product. Any other status, for
        // example 404, goes to onGetProductRequestFail.
        switch (response.code()) {
            case HTTP_OK:
                Product product = parseResponse(response.body());

                // A null result means the body could not be turned into a Product, so the listener
                // receives a failure instead of a success.
                if (product == null) {
                    sendFailure();
                    return;
                }
                getHandler().post(() -> mListener.onGetProductRequestSuccess(product));
                break;

            case HTTP_NO_CONTENT:
                //Product already paired
                getHandler().post(() -> mListener.onGetProductAlreadyAddedError());
                break;
            case HTTP_BAD_REQUEST:
                try {
                    // For example, the body {"hcError":"INVALID_IPRID"} ends in
                    // onInvalidQrCodeContentError. A missing key, a non-JSON body or an unknown
                    // code name ends in the generic failure.
                    ErrorType parsedErrorCode = parseErrorResponse(response.body());
                    handleHCErrorCodes(parsedErrorCode);
                } catch (JSONException | IllegalArgumentException exception) {
                    Log.e(TAG, exception.toString());
                    sendFailure();
                }
                break;
            case HTTP_PRECON_FAILED:
                getHandler().post(() -> mListener.onInvalidQrCodeContentError());
                break;
            case HTTP_INTERNAL_ERROR:
                getHandler().post(() -> mListener.onInvalidProductError());
                break;
            default:
                sendFailure();
                break;
        }
    }

    /**
     * INVALID_IPRID reaches the same callback as status 412, and PRODUCT_ALREADY_PAIRED_WITH_USER
     * the same as status 204. Every other error type falls to onInvalidProductError, like status
     * 500.
     */
    private void handleHCErrorCodes(ErrorType errorCode) {
        switch (errorCode) {
            case NOT_SOLDATIX_CONNECT_ENABLED:
                getHandler().post(() -> mListener.onNotHCEnabled());
                break;
            case INVALID_IPRID:
                getHandler().post(() -> mListener.onInvalidQrCodeContentError());
                break;
            case PRODUCT_ALREADY_PAIRED_WITH_USER:
                getHandler().post(() -> mListener.onGetProductAlreadyAddedError());
                break;
            default:
                getHandler().post(() -> mListener.onInvalidProductError());
                break;
        }
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown code name, which onResponse turns
     * into a generic failure.
     */
    private ErrorType parseErrorResponse(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        // getString throws JSONException when the key is absent, which onResponse catches.
        String hcErrorCode = jsonObject.getString("hcError");


        return AddProductErrorTypes.ErrorType.valueOf(hcErrorCode);
    }

    /**
     * Catches any exception from JSON parsing or from building the Product. It logs the exception,
     * posts a failure itself and returns null to the caller.
     */
    Product parseResponse(String body) {
        Product parsedProduct;


        try {
            JSONObject jsonObject = new JSONObject(body);
            parsedProduct = Product.getProductFromJSONObject(jsonObject);
            return parsedProduct;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
        }
        return null;
    }

    /**
     * The request reports each outcome through these methods. Each call arrives inside a Runnable
     * posted to getHandler().
     */
    interface QrCodeProductRequestListener {
        void onInvalidQrCodeContentError();

        void onGetProductRequestFail();

        void onGetProductRequestSuccess(Product product);

        void onGetProductAlreadyAddedError();

        void onInvalidProductError();

        void onNotHCEnabled();
    }
}
