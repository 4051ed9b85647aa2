/*
 * Sends a PUT to the parts-screen add-to-cart endpoint for one consumable and reports the outcome
 * to a single listener. addProductToCart stores the listener, builds the URL with the shared
 * cart's session id and starts an async request with this object as the callback. On a successful
 * status, onResponse parses the body three times in a fixed order: the cart item count (also
 * written to the shared Cart), then the session id, then the item details. Every listener call is
 * posted through Request.getHandler(). A zero count, any parse exception, a non-successful status
 * or a transport failure all end in onAddToCartRequestFail.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartRequest implements Callback {

    /**
     * Overwritten on each addProductToCart call and read by all callbacks, so results go to
     * whichever listener was set last.
     */
    private AddToCartRequestListener mListener;

    public void addProductToCart(AddToCartRequestListener requestListener, String articleNumber, String iprId) {
        // A null listener means no request is sent, since every outcome is reported only through
        // the listener.
        if (requestListener == null) return;

        mListener = requestListener;
        HttpUrl url = prepareUrl(articleNumber, iprId, Cart.getCartInstance());
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        Request request = new Request.Builder(Request.HttpRequestMethod.PUT, url)
                .requestBody("")
                .addHeaders(headers)
                .setIsInPage(true)
                .build();
        request.makeAsyncRequest(this);
    }

    /**
     * Appends partsscreen/addToCart to the default base URL with three query parameters; for
     * example, article "A1" and iprId "7" with cart session "S" give
     * .../partsscreen/addToCart?consumableArticleNumber=A1&iprId=7&sessionId=S.
     */
    HttpUrl prepareUrl(String articleNumber, String iprId, Cart cartInstance) {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("partsscreen")
                .addPathSegment("addToCart")
                .addQueryParameter("consumableArticleNumber", articleNumber)
                .addQueryParameter("iprId", iprId)
                .addQueryParameter("sessionId", cartInstance.getSessionId())
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onAddToCartRequestFail());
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
                // The count is parsed and stored in the shared Cart before the zero check, so a
                // zero reply still updates the cart count and session id before failure is
                // reported.
                int noOfItems = parseNoOfCartItemsInResponse(responseString);
                setCartSessionId(responseString);
                ConsumableItem consumableItem = parseResponse(responseString);
                // A reply that parsed but reports zero items in the cart goes to the fail
                // callback, not the success callback.
                if (noOfItems == 0) {
                    sendFailure();
                    return;
                }
                Request.getHandler().post(() -> mListener.onAddToCartRequestSuccess(consumableItem, noOfItems));
            } catch (Exception jsonException) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    void setCartSessionId(String responseString) throws JSONException {
        JSONObject responseJSON = new JSONObject(responseString);
        // The session id is optional in the reply; when it is absent, the cart keeps its previous
        // id.
        if (responseJSON.has("sessionId")) {
            Cart.getCartInstance().setSessionId(responseJSON.getString("sessionId"));
        }
    }

    int parseNoOfCartItemsInResponse(String responseString) throws JSONException {
        int noOfItems;
        JSONObject responseJSON = new JSONObject(responseString);
        // getInt throws JSONException when the key is missing or not numeric, which onResponse
        // turns into a failure.
        noOfItems = responseJSON.getInt("numberOfItemsInCart");
        Cart.getCartInstance().setNumberOfCartItems(noOfItems);
        return noOfItems;
    }

    ConsumableItem parseResponse(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        return ConsumableItem.parseConsumableDetailsJSONObject(jsonObject);
    }

    public interface AddToCartRequestListener {
        void onAddToCartRequestSuccess(ConsumableItem consumableItem, int noOfItems);

        void onAddToCartRequestFail();
    }
}
