/*
 * Fetches the current cart from the server's cartScreen/details endpoint, using the shared cart's
 * session id, and reports the result to one listener. getCartItems stores the listener and starts
 * an asynchronous GET with this object as the callback. Later, onResponse or onFailure parses the
 * body into a Cart, copies any returned sessionId back into the shared cart instance, and posts
 * success or failure through Request's handler. The listener is assigned before the request is
 * sent, so it is set by the time a response arrives.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDetailsRequest implements Callback
{
	private static final String TAG = CartDetailsRequest.class.getSimpleName();
	private GetCartRequestListener mListener;

	void getCartItems(GetCartRequestListener listener)
	{
		// A null listener makes the call do nothing: no request is sent and no result is ever
		// delivered.
		if (listener != null)
		{
			mListener = listener;
			Cart cart = Cart.getCartInstance();

			HttpUrl httpUrl = prepareUrl(cart);
			HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

			Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl).addHeaders(headers).build();

			request.makeAsyncRequest(this);
		}

	}

	HttpUrl prepareUrl(Cart cart)
	{
		// Builds the default base URL plus the cartScreen/details path and the session id, e.g.
		// base/cartScreen/details?sessionId=abc.
		HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder()
				.addPathSegment("cartScreen")
				.addPathSegment("details")
				.addQueryParameter("sessionId", cart.getSessionId());

		return urlBuilder.build();
	}


	@Override
	public void onFailure(IOException e)
	{
		sendFailure();
	}

	@Override
	public void onResponse(Response response) throws IOException
	{
		// A non-success status, a JSON parse error and an IO failure all end in the same fail
		// callback, so the listener cannot tell them apart.
		if (response.isSuccessful())
		{
			String jsonString = response.body();

			try
			{
				Cart cart = parseCartInfo(jsonString);
				// Runs only after parsing succeeds, so a malformed body leaves the stored session
				// id unchanged.
				setCartSessionIdFromResponse(jsonString);

				// Results go through Request's handler, so the listener runs wherever that handler
				// runs, not inline in this callback.
				Request.getHandler().post(() -> mListener.onGetCartDetailsRequestSuccess(cart));

			}
			catch (JSONException ex)
			{
				Log.e(TAG, ex.toString());
				sendFailure();
			}
		}
		else
		{
			sendFailure();
		}
	}

	void setCartSessionIdFromResponse(String jsonString) throws JSONException
	{
		//Update sessionId value
		JSONObject jsonObject = new JSONObject(jsonString);
		// When the key is absent, the existing session id is kept.
		if (jsonObject.has("sessionId"))
		{
			String sessionId = jsonObject.getString("sessionId");
			Cart.getCartInstance().setSessionId(sessionId);
		}
	}

	Cart parseCartInfo(String jsonString) throws JSONException
	{
		return Cart.parseCartScreenInfoJsonObject(new JSONObject(jsonString));
	}

	private void sendFailure()
	{
		Request.getHandler().post(() -> mListener.onGetCartDetailsRequestFail());
	}

	public interface GetCartRequestListener
	{
		void onGetCartDetailsRequestSuccess(Cart cart);

		void onGetCartDetailsRequestFail();
	}
}
