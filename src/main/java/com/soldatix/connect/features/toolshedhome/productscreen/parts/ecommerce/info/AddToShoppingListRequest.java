/*
 * Adds one consumable to the shopping list with a PUT and reports the result to a listener. It
 * follows the same request, parse and handler-posting path as the cart request, but sends no
 * session id and updates the shared ShoppingList count instead of the Cart. onResponse reads
 * "numberOfItemsInShoppingList", stores it, parses the item details, and calls onRequestSuccess
 * only when the count is nonzero. Any exception, a zero count, a non-successful status or a
 * transport failure calls onRequestFail.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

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

public class AddToShoppingListRequest implements Callback {

    /**
     * Replaced on each addToShoppingList call; all callbacks post to the most recently stored
     * listener.
     */
    private AddToShoppingListRequestListener mListener;

    public void addToShoppingList(final AddToShoppingListRequestListener listener, String articleNumber, String iprId) {
        mListener = listener;
        HttpUrl url = prepareUrl(articleNumber, iprId);
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        Request request = new Request.Builder(Request.HttpRequestMethod.PUT, url)
                .requestBody("")
                .addHeaders(headers)
                .setIsInPage(true)
                .build();
        request.makeAsyncRequest(this);
    }

    /**
     * Builds partsscreen/addToCart with only consumableArticleNumber and iprId as query
     * parameters; no session id is attached here.
     */
    HttpUrl prepareUrl(String articleNumber, String iprId) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("partsscreen")
                .addPathSegment("addToCart")
                .addQueryParameter("consumableArticleNumber", articleNumber)
                .addQueryParameter("iprId", iprId)
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseString = response.body();
            try {
                int noOfItems = parseNoOfItemsInResponse(responseString);
                // The count is stored before the item is parsed and before the zero check, so the
                // shared ShoppingList count changes even when failure is reported next.
                ShoppingList.setNumberOfItems(noOfItems);
                ConsumableItem consumableItem = parseConsumableDetailResponse(responseString);
                // Zero items in the list after a successful reply is reported through
                // onRequestFail.
                if (noOfItems == 0) {
                    sendFailure();
                    return;
                }
                Request.getHandler().post(() -> mListener.onRequestSuccess(consumableItem));
            } catch (Exception jsonException) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    int parseNoOfItemsInResponse(String responseString) throws JSONException {
        JSONObject responseJSON = new JSONObject(responseString);
        // Throws JSONException when the key is absent or not an integer.
        return responseJSON.getInt("numberOfItemsInShoppingList");
    }

    ConsumableItem parseConsumableDetailResponse(String responseString) throws JSONException {
        JSONObject responseObject = new JSONObject(responseString);
        return ConsumableItem.parseConsumableDetailsJSONObject(responseObject);
    }

    public interface AddToShoppingListRequestListener {
        void onRequestSuccess(ConsumableItem consumableItem);

        void onRequestFail();
    }
}
