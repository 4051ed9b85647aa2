/*
 * Looks up a product on the backend by an IPR id and reports the result to a listener. getProduct
 * stores the id and listener, builds a GET to the BFF "addtoolScreen/findProduct" endpoint and
 * sends it asynchronously with this object as callback. onResponse or onFailure later parse the
 * body into a Product and post exactly one success or failure call through Request's handler. The
 * stored fields are shared by all of these methods, so each instance serves one lookup at a time.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class GetProductByIPRRequest implements Callback {
    private static final String TAG = GetProductByIPRRequest.class.getSimpleName();
    /**
     * Set on each getProduct call and read by the async callbacks; a later call replaces it.
     */
    private GetProductByIPRListener mListener;
    /**
     * Kept so a failure can tell the listener which id could not be resolved.
     */
    private String mIprId;

    interface GetProductByIPRListener {
        void getProductSuccessful(Product product);
        void getProductFailed(String iprId);
    }

    public void getProduct(String iprId, GetProductByIPRListener listener) {
        // An empty id or a null listener makes the call a no-op: no request is sent and no
        // callback ever fires.
        if (!TextUtils.isEmpty(iprId) && listener != null) {
            mListener = listener;
            mIprId = iprId;

            HttpUrl url = prepareURL();
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers).setIsInPage(true).build();

            request.makeAsyncRequest(this);
        }
    }

    private HttpUrl prepareURL() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProduct")
                .addEncodedQueryParameter("iprId", mIprId)
                .build();
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Product product = parseResponse(response.body());

            if (product == null) {
                sendFailure();
                return;
            }

            // Posting through Request's handler runs the listener on that handler's thread rather
            // than the network callback thread.
            Request.getHandler().post(() -> mListener.getProductSuccessful(product));
        } else sendFailure();
    }

    /**
     * Used for transport errors, non-success status codes and unparseable bodies alike, so the
     * listener cannot tell these cases apart.
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mListener.getProductFailed(mIprId));
    }

    private Product parseResponse(String responseBody) {
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            return Product.getProductFromJSONObject(jsonResponse);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // the caller reports the failure when null is returned
            return null;
        }
    }
}
