/*
 * Fetches the details of one consumable with a GET and hands the parsed item to a listener. The
 * URL carries the shared cart's session id, and the reply may in turn update that session id and
 * the shared shopping-list count before the item is parsed. Each of the three JSON helpers parses
 * the body on its own and, on error, logs and posts a failure itself instead of throwing.
 * onResponse therefore only checks the parsed item for null. Success and failure reach the
 * listener through Request.getHandler().
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.ShoppingList;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumableInfoRequest implements Callback {

    private static final String TAG = ConsumableInfoRequest.class.getSimpleName();
    private ConsumableInfoRequestListener mListener;

    /**
     * Package-private entry point; a null listener means no request is sent.
     */
    void getConsumableInfo(ConsumableInfoRequestListener requestListener, String articleNumber, String iprId) {
        if (requestListener == null) return;
        mListener = requestListener;
        HttpUrl url = prepareUrl(articleNumber, iprId, Cart.getCartInstance());
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        // A plain GET with no body and without the in-page flag that the add requests set.
        Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .build();
        request.makeAsyncRequest(this);
    }

    /**
     * For example, article "A1", iprId "7" and cart session "S" give
     * .../partsscreen/consumable?consumableArticleNumber=A1&iprId=7&sessionId=S.
     */
    HttpUrl prepareUrl(String articleNumber, String iprId, Cart cartInstance) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("partsscreen")
                .addPathSegment("consumable")
                .addQueryParameter("consumableArticleNumber", articleNumber)
                .addQueryParameter("iprId", iprId)
                .addQueryParameter("sessionId", cartInstance.getSessionId())
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetConsumablesInfoRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseString = response.body();
            // Session id and list count are stored before the item is parsed, so they update even
            // when the item itself fails to parse.
            setCartSessionId(responseString);
            setShoppingListCount(responseString);
            ConsumableItem consumableItem = parseResponse(responseString);
            // Null comes only from parseResponse's catch branch.
            if (consumableItem == null) {
                sendFailure();
                return;
            }
            Request.getHandler().post(() -> mListener.onGetConsumableInfoRequestSuccess(consumableItem));
        } else {
            sendFailure();
        }
    }

    private void setShoppingListCount(String responseString) {
        try {
            JSONObject responseJSON = new JSONObject(responseString);
            // The count is optional; when the key is absent, the shared ShoppingList count is left
            // unchanged.
            if (responseJSON.has("numberOfItemsInShoppingList")) {
                ShoppingList.setNumberOfItems(responseJSON.getInt("numberOfItemsInShoppingList"));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            sendFailure();
        }
    }

    void setCartSessionId(String responseString) {
        try {
            JSONObject responseJSON = new JSONObject(responseString);
            if (responseJSON.has("sessionId")) {
                Cart.getCartInstance().setSessionId(responseJSON.getString("sessionId"));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            sendFailure();
        }
    }

    ConsumableItem parseResponse(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            return ConsumableItem.parseConsumableDetailsJSONObject(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }
    }

    public interface ConsumableInfoRequestListener {
        void onGetConsumableInfoRequestSuccess(ConsumableItem consumableItem);

        void onGetConsumablesInfoRequestFail();
    }
}
