/*
 * Fetches one product's details by IPR id from the default BFF productdetails endpoint and gives
 * the listener a parsed Product or a failure, posted through the Request handler.
 * getProductDetails stores the listener and starts an async GET with default headers, allowing a
 * cached response when offline, with this object as callback. Non-success responses, network
 * errors and JSON errors all end in onGetProductDetailsRequestFail.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;

public class GetProductDetailRequest implements Callback {

    private static final String TAG = GetProductDetailRequest.class.getSimpleName();

    public interface ProductDetailRequestListener {

        void onGetProductDetailsRequestSuccess(Product product);

        void onGetProductDetailsRequestFail();
    }

    private ProductDetailRequestListener mListener;

    // API requests
    public void getProductDetails(final String iprId, ProductDetailRequestListener listener) {

        // A null or empty iprId returns at once, and the listener never gets a callback.
        if (TextUtils.isEmpty(iprId)) {
            return;
        }


        mListener = listener;

        HttpUrl url = prepareUrl(iprId);
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsCachedResponseInOffline(true)
                .build();

        request.makeAsyncRequest(this);
    }

    /**
     * For example, iprId abc gives the base URL plus /productdetails?iprId=abc&pdf=true.
     */
    HttpUrl prepareUrl(final String iprId) {

        HttpUrl url = Request.getDefaultBFFUrlBuilder()
                .addPathSegment("productdetails")
                .addQueryParameter("iprId", iprId)
                .addQueryParameter("pdf", "true")
                .build();
        return url;
    }

    @Override
    public void onFailure(IOException e) {

        sendFailure();
    }

    private void sendFailure() {
        if (mListener != null) {
            // Posting through Request.getHandler runs the listener on that handler's thread
            // instead of the network callback thread.
            Request.getHandler().post(() -> {
                mListener.onGetProductDetailsRequestFail();
            });
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // With no listener, the response is dropped without parsing.
        if (mListener == null) {
            return;
        }

        if (response.isSuccessful()) {
            try {
                Product product = parseResponse(response.body());
                Request.getHandler().post(() -> {
                    mListener.onGetProductDetailsRequestSuccess(product);
                });
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    Product parseResponse(String responseBody) throws JSONException {

        return Product.parseProductDetailResponse(responseBody);
    }
}
