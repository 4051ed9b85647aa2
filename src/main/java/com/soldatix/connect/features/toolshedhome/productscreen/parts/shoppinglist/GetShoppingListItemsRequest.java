/*
 * Fetches the shopping list from the backend with an asynchronous GET and hands the parsed
 * ShoppingList, or a failure signal, to one listener. getItems stores the listener, builds the URL
 * and headers, and starts the request with this object as its callback. onResponse or onFailure
 * then parse the body and post the outcome through the handler from Request.getHandler(). The
 * listener may be null: the request still runs, but nothing is delivered.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.ShoppingList;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get shopping list from BFF.
 */
public class GetShoppingListItemsRequest implements Callback {

    private static final String TAG = "GetShoppingListItemsRequest";
    /**
     * Set by getItems and read only inside the posted callbacks, so a later getItems call on the
     * same instance replaces the listener that receives the result.
     */
    private GetShoppingListItemsRequestListener mListener;

    public void getItems(GetShoppingListItemsRequestListener request) {
        mListener = request;
        HttpUrl httpUrl = prepareUrl();

        HashMap<String, String> headerParams = Request.getDefaultHeaderMapApiV1();

        Request baseRequest = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                .addHeaders(headerParams)
                .setIsCachedResponseInOffline(true)
                .build();
        baseRequest.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        // Appends two path segments to the default base URL, giving
        // <base>/shoppingListScreen/details.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("shoppingListScreen")
                .addPathSegment("details")
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> {
            if (mListener != null) {
                mListener.onGetShoppingListItemsRequestFail();
            }
        });
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseData = response.body();
            // The body is parsed before anything is posted, so malformed JSON is logged and turned
            // into the fail callback instead of reaching the listener.
            try {
                final ShoppingList shoppingList = parseResponse(responseData);
                Request.getHandler().post(() -> {
                    if (mListener != null) {
                        mListener.onGetShoppingListItemsRequestSuccess(shoppingList);
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    ShoppingList parseResponse(String responseData) throws JSONException {
        return ShoppingList.parse(new JSONObject(responseData));
    }

    public interface GetShoppingListItemsRequestListener {
        void onGetShoppingListItemsRequestSuccess(ShoppingList shoppingList);
        void onGetShoppingListItemsRequestFail();
    }
}
