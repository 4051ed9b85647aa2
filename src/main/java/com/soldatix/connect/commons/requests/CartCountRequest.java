/*
 * getUserCartCount sends an asynchronous GET to cartScreen/count under the default BFF URL, with
 * the API v1 headers and this object as callback. A successful response is parsed into the shared
 * Cart instance; failures skip parsing. Every outcome then posts that same Cart on the default
 * EventBus.
 */
package com.soldatix.connect.commons.requests;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the user's cart session id and item count and posts the shared {@link Cart} on EventBus;
 * a cart without a session id tells subscribers the request failed.
 */
public class CartCountRequest implements Callback {

  private static final String TAG = CartCountRequest.class.getSimpleName();

  public void getUserCartCount() {
    HttpUrl url = prepareUrl();
    HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
    new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap)
        .build()
        .makeAsyncRequest(this);
  }

  /**
   * Package-private, so the URL can be built without sending a request.
   */
  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("cartScreen")
        .addPathSegment("count")
        .build();
  }

  @Override public void onResponse(Response response) throws IOException {
    if (response.isSuccessful()) {
      try {
        Cart.getCartInstance().parseInitialCartInfo(new JSONObject(response.body()));
      } catch (JSONException jsonException) {
        // A malformed body is only logged; the cart keeps its previous state and is still posted.
        Log.e(TAG, jsonException.toString());
      }
    }
    EventBus.getDefault().post(Cart.getCartInstance());
  }

  @Override public void onFailure(IOException e) {
    EventBus.getDefault().post(Cart.getCartInstance());
  }
}
