/*
 * Sends a PUT that changes the quantity of one cart item and reports the result to a listener.
 * putCartItems stores the listener, article number and quantity in fields, builds the URL from the
 * shared Cart's session id, and starts an async request with this object as the callback. The
 * network layer then calls onResponse or onFailure. A successful body is parsed into a Cart, any
 * sessionId in it is written back to the shared Cart, and the listener hears of success or failure
 * through the handler from Request.getHandler(). One instance holds one listener at a time, so a
 * second call replaces the listener that earlier replies will reach.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.util.Log;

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

public class CartItemUpdateRequest implements Callback {
    private static final String TAG = CartItemUpdateRequest.class.getSimpleName();

    private ChangeCartItemQuantityRequestListener mQuantityChangeListener;

    private String mArticleNumber;
    private int mQuantity;

    //PUT cartScreen/update
    void putCartItems(ChangeCartItemQuantityRequestListener qtyChangeListener, ConsumableItem item, int qty) {
        // With a null listener nothing is stored and no request is sent, so the callbacks only run
        // after a listener has been set here.
        if (qtyChangeListener != null) {

            mQuantity = qty;
            mArticleNumber = item.getArticleNumber();

            mQuantityChangeListener = qtyChangeListener;
            Cart cart = Cart.getCartInstance();

            final HttpUrl url = prepareUpdateCartItemUrl(mArticleNumber, mQuantity, cart);

            HashMap<String, String> headerParams = Request.getDefaultHeaderMapApiV1();

            Request request = new Request.Builder(
                    Request.HttpRequestMethod.PUT, url)
                    .requestBody("")
                    .addHeaders(headerParams)
                    .setIsInPage(true)
                    .build();
            request.makeAsyncRequest(this);
        }
    }

    /**
     * The article number and quantity are added as already encoded, so OkHttp puts them into the
     * query unchanged, while it percent-encodes the session id. For article A1 and qty 3, the URL
     * ends in cartScreen/update?articleNumber=A1&quantity=3&sessionId=… after the default base.
     */
    HttpUrl prepareUpdateCartItemUrl(String articleNo, int qty, Cart cart) {
        return Request
                .getDefaultBFFUrlBuilder()
                .addPathSegment("cartScreen")
                .addPathSegment("update")
                .addEncodedQueryParameter("articleNumber", articleNo)
                .addEncodedQueryParameter("quantity", String.valueOf(qty))
                .addQueryParameter("sessionId", cart.getSessionId())
                .build();
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mQuantityChangeListener.onUpdateCartItemQuantityRequestFail());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            final String jsonData = response.body();
            try {
                final Cart cartScreenInfo = parseCartInfo(jsonData);
                // The session id is saved before the item check, so it is kept even when an empty
                // cart is then reported as a failure. If parseCartInfo throws first, the id is not
                // saved.
                setCartSessionIdFromResponse(jsonData);

                // A null cart, or one whose item list is empty, is reported as a failure rather
                // than a success.
                if (cartScreenInfo != null && !cartScreenInfo.getCartItemsList().isEmpty()) {
                    Request.getHandler().post(() -> mQuantityChangeListener.onUpdateCartItemQuantityRequestSuccess(cartScreenInfo));
                } else {
                    sendFailure();
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    Cart parseCartInfo(String jsonData) throws JSONException {
        JSONObject responseObj = new JSONObject(jsonData);
        return Cart.parseCartScreenInfoJsonObject(responseObj);
    }

    /**
     * Parses the body again on its own. A body without a sessionId key leaves the shared Cart's id
     * as it was.
     */
    void setCartSessionIdFromResponse(String jsonData) throws JSONException {
        JSONObject responseObj = new JSONObject(jsonData);
        if (responseObj.has("sessionId")) {
            String sessionId = responseObj.getString("sessionId");
            Cart.getCartInstance().setSessionId(sessionId);
        }
    }

    public interface ChangeCartItemQuantityRequestListener {
        void onUpdateCartItemQuantityRequestSuccess(Cart updatedCartInfo);

        void onUpdateCartItemQuantityRequestFail();
    }
}
