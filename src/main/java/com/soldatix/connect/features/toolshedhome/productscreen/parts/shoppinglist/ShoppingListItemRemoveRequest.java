/*
 * Sends a DELETE for one article on the shopping list and reports the resulting list, together
 * with the removed item, to a listener. removeItem records the listener, article number and item
 * in fields, then starts the request with this object as its callback. onResponse parses the
 * returned body into a ShoppingList and posts success. A non-success status, a JSON error or an
 * IOException posts the failure callback instead. The fields are overwritten on each call, so one
 * instance serves one removal at a time.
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
 * Remove item request from Shopping list.
 */
public class ShoppingListItemRemoveRequest implements Callback {

    private static final String TAG = "ShoppingListItemRemoveRequest";
    private ShoppingListItemRemoveRequestListener mQuantityChangeListener;
    private String mArticleNumber;
    /**
     * Kept so that the success callback can return the exact item the caller passed in, alongside
     * the list the server sent back.
     */
    private ConsumableItem mConsumableItem;

    /**
     * Remove item from cart request.
     */
    void removeItem(ShoppingListItemRemoveRequestListener listener, ConsumableItem consumableItem) {
        mArticleNumber = consumableItem.getArticleNumber();
        mQuantityChangeListener = listener;
        mConsumableItem = consumableItem;

        final HttpUrl baseUrl = prepareUrl(mArticleNumber);

        HashMap<String, String> headerParams = Request.getDefaultHeaderMapApiV1();

        // The DELETE carries an empty body; the article number travels in the query string.
        Request baseRequest = new Request.Builder(Request.HttpRequestMethod.DELETE, baseUrl)
                .requestBody("")
                .addHeaders(headerParams)
                .setIsInPage(true)
                .build();
        baseRequest.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl(String articleNumber) {
        // For article number "A1" this gives <base>/shoppingListScreen/remove?articleNumber=A1.
        // The value is added as already encoded, so characters such as spaces are not escaped
        // here.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("shoppingListScreen")
                .addPathSegment("remove")
                .addEncodedQueryParameter("articleNumber", articleNumber)
                .build();
    }

    /**
     * Failure call.
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mQuantityChangeListener.onItemRemoveRequestFail());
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
                // The body is parsed before posting, so a malformed body is caught below and
                // reported as a failure rather than as a success.
                final ShoppingList shoppingList = parseResponse(responseData);
                Request.getHandler().post(() -> mQuantityChangeListener.onItemRemovedRequestSuccess(shoppingList, mConsumableItem));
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

    public interface ShoppingListItemRemoveRequestListener {
        void onItemRemovedRequestSuccess(ShoppingList shoppingList, ConsumableItem consumableItem);

        void onItemRemoveRequestFail();
    }
}
