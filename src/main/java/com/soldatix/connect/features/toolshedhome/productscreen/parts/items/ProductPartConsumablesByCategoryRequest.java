/*
 * Fetches the consumables of one category over HTTP and reports the result to a listener through
 * Request's handler. getPartsConsumablesByCategory keeps the listener, builds a GET URL from
 * iprId, categoryType and the shared Cart's session id, and sends it asynchronously with this
 * object as callback. onResponse stores any sessionId from the body in the Cart, then parses the
 * "consumables" array. It posts success only with a non-empty list. A network error, an
 * unsuccessful status, a JSON error or an empty list all post a failure.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProductPartConsumablesByCategoryRequest is helper class which provides capability to get
 * product part items.
 */

public class ProductPartConsumablesByCategoryRequest implements Callback {

    private static final String TAG = "ProductPartConsumablesByCategoryRequest";
    private PartsConsumablesByCategoryRequestListener mListener;
    private String mIprId;
    private String mCategoryType;

    public ProductPartConsumablesByCategoryRequest(String iprId, String categoryType) {
        mIprId = iprId;
        mCategoryType = categoryType;
    }

    /**
     * With a null listener nothing is sent and no callback ever follows.
     */
    void getPartsConsumablesByCategory(PartsConsumablesByCategoryRequestListener categoryListener) {
        if (categoryListener != null) {
            mListener = categoryListener;
            Cart cart = Cart.getCartInstance();
            HttpUrl url = prepareUrl(cart);
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers)
                    .build();
            request.makeAsyncRequest(this);
        }
    }

    /**
     * With iprId "A1" and categoryType "Gloves" the result is the BFF base URL plus
     * partsscreen/consumablesByCategory?iprId=A1&categoryType=Gloves&sessionId= followed by the
     * cart's current session id.
     */
    HttpUrl prepareUrl(Cart cart) {
        return Request.getDefaultBFFUrlBuilder().addPathSegment("partsscreen")
                .addPathSegment("consumablesByCategory")
                .addQueryParameter("iprId", mIprId)
                .addQueryParameter("categoryType", mCategoryType)
                .addQueryParameter("sessionId", cart.getSessionId()).build();
    }

    private void sendFailure() {
        // The listener is called through Request's handler instead of on the thread that delivered
        // the HTTP callback.
        Request.getHandler().post(() -> mListener.onGetProductPartsRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        Log.d("okhttp", CommonUtils.isDeviceConnected() + "On failure");
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String jsonData = response.body();
            try {
                // The session id is stored before the items are parsed, so it is kept even when
                // the list turns out empty. A body that is not a JSON object throws here and ends
                // in a failure.
                setCartSessionId(jsonData);
                List<ConsumableItem> consumableItems = parseConsumableItemsResponse(jsonData);
                // An empty array counts as a failure, so the screen never receives an empty list.
                if (consumableItems == null || consumableItems.isEmpty()) {
                    // send failure
                    sendFailure();
                    return;
                }
                Request.getHandler().post(() -> mListener.onGetProductPartsRequestSuccess(consumableItems));
            } catch (JSONException ex) {
                Log.e(TAG, ex.toString());
                sendFailure();
            }
        } else {
            // Failure
            sendFailure();
        }
    }

    void setCartSessionId(String jsonData) throws JSONException {
        JSONObject rootObj = new JSONObject(jsonData);
        if (rootObj.has("sessionId")) {
            // we get a valid sessionId, we can store it the cart.
            Cart cart = Cart.getCartInstance();
            cart.setSessionId(rootObj.getString("sessionId"));
        }
    }

    /**
     * Returns an empty list for an empty array. On any exception, such as a missing "consumables"
     * key or a malformed element, it logs it, posts a failure and returns null.
     */
    List<ConsumableItem> parseConsumableItemsResponse(String jsonResponse) {

        List<ConsumableItem> parsedList = new ArrayList<>(0);

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray consumablesArray = jsonObject.getJSONArray("consumables");
            ConsumableItem consumable;
            if (consumablesArray.length() > 0) {
                for (int count = 0; count < consumablesArray.length(); count++) {
                    // step through each array
                    JSONObject jsonObInner = consumablesArray.getJSONObject(count);
                    // One item is added for each array element, in array order.
                    consumable = ConsumableItem.parseConsumableDetailsJSONObject(jsonObInner);
                    parsedList.add(consumable);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }
        return parsedList;
    }

    public interface PartsConsumablesByCategoryRequestListener {
        void onGetProductPartsRequestSuccess(List<ConsumableItem> items);

        void onGetProductPartsRequestFail();
    }

}
