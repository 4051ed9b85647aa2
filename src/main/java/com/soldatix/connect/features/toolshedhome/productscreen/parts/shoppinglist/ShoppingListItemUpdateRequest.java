/*
 * Sends a PUT that sets the quantity of one article on the shopping list and reports the returned
 * list to a listener. updateItem stores the listener, article number and quantity, builds the URL
 * and starts the request with this object as its callback. onResponse parses the body and posts
 * success through the handler from Request.getHandler(). Any non-success status, JSON error or
 * IOException posts the failure callback instead.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.ShoppingList;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update item to Shopping list.
 */
public class ShoppingListItemUpdateRequest implements Callback {

    private static final String TAG = "ShoppingListItemUpdateRequest";
    private ShoppingListUpdateRequestListener mQuantityChangeListener;
    private String mArticleNumber;
    private int mQuantity;

    /**
     * Update item in cart request.
     */
    void updateItem(ShoppingListUpdateRequestListener listener, ConsumableItem consumableItem, int quantity) {
        // When the listener is null, nothing is stored and no request is sent, so the update is
        // skipped entirely.
        if (listener != null) {
            mQuantity = quantity;
            mArticleNumber = consumableItem.getArticleNumber();
            mQuantityChangeListener = listener;
            final HttpUrl baseUrl = prepareUrl(mArticleNumber, mQuantity);

            HashMap<String, String> headerParams = Request.getDefaultHeaderMapApiV1();

            // The PUT carries an empty body; both the article number and the quantity go in the
            // query string.
            Request baseRequest = new Request.Builder(Request.HttpRequestMethod.PUT, baseUrl)
                    .requestBody("")
                    .addHeaders(headerParams)
                    .setIsInPage(true)
                    .build();
            baseRequest.makeAsyncRequest(this);
        }
    }

    HttpUrl prepareUrl(String articleNumber, int quantity) {
        // For article "A1" and quantity 3 this yields
        // <base>/shoppingListScreen/update?articleNumber=A1&quantity=3. Both values are added as
        // already encoded, without escaping.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("shoppingListScreen")
                .addPathSegment("update")
                .addEncodedQueryParameter("articleNumber", articleNumber)
                .addEncodedQueryParameter("quantity", String.valueOf(quantity))
                .build();
    }

    /**
     * Failure call.
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mQuantityChangeListener.onShoppingListUpdateRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseData = response.body();
            try {
                // The returned list is parsed here, before posting, so a malformed body is caught
                // below and turned into a failure instead of reaching the listener.
                final ShoppingList shoppingList = parseResponse(responseData);
                Request.getHandler().post(() -> mQuantityChangeListener.onShoppingListUpdateRequestSuccess(shoppingList));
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

    public interface ShoppingListUpdateRequestListener {
        void onShoppingListUpdateRequestSuccess(ShoppingList shoppingList);

        void onShoppingListUpdateRequestFail();
    }
}
