/*
 * Checks the shared cart with the backend by sending an asynchronous GET to the validateCart path
 * with the cart's session id, and receives the result through its own Callback methods. A
 * successful, parseable response first stores the returned session id on the Cart singleton and
 * then passes the errorCodes array to the listener. A transport error, an unsuccessful status or
 * unreadable JSON ends in onCartCheckRequestFailure instead. Listener calls are posted through
 * Request.getHandler() rather than made directly.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartCheckRequest implements Callback {

    private static final String TAG = CartCheckRequest.class.getSimpleName();
    /**
     * Set by checkCartForError and read by every callback path, so it has to be in place before
     * the request is sent.
     */
    private OnCartCheckRequestListener mListener;

    void checkCartForError(OnCartCheckRequestListener listener){
        if (listener != null){
            mListener = listener;
        }else {
            sendFailure();
            return;
        }
        HttpUrl url = prepareUrl(Cart.getCartInstance());
        HashMap<String, String> header = Request.getDefaultHeaderMapApiV1();
        Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(header)
                .setIsInPage(true)
                .build();
        request.makeAsyncRequest(this);
    }


    /**
     * Appends validateCart to the default BFF base and adds the id as a query parameter, giving
     * for example <base>/validateCart?sessionId=abc12.
     */
    HttpUrl prepareUrl(Cart cart){
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("validateCart")
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }

    private void sendFailure(){
        Request.getHandler().post(() -> mListener.onCartCheckRequestFailure());
    }

    /**
     * Transport failures are reported to the listener as a failure.
     */
    @Override
    public void onFailure(IOException e) {
        Log.e(TAG, e.toString());
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // An unsuccessful HTTP status is reported as a failure too.
        if (response.isSuccessful()){
            String responseString = response.body();
            try {
                // Runs before parseResponse, so a body that is not a JSON object throws here and
                // the session id is left unchanged.
                setCartSessionIdFromResponse(responseString);
                JSONArray jsonArrayErrorCodes = parseResponse(responseString);
                Request.getHandler().post(() -> mListener.onCartCheckRequestSuccess(jsonArrayErrorCodes));
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    void setCartSessionIdFromResponse(String response) throws JSONException{
        JSONObject jsonObject = new JSONObject(response);
        Cart.getCartInstance().setSessionId(jsonObject.optString("sessionId"));
    }

    /**
     * optJSONArray yields null when errorCodes is absent or not an array, so the listener can
     * receive null.
     */
    JSONArray parseResponse(String response) throws JSONException{
        JSONObject jsonResponse = new JSONObject(response);
        return jsonResponse.optJSONArray("errorCodes");
    }


    public interface OnCartCheckRequestListener{
        void onCartCheckRequestSuccess(JSONArray errorCodesArray);
        void onCartCheckRequestFailure();
    }
}
