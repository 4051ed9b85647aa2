/*
 * Asks the server to remove one article from the shared cart and reports the updated cart to a
 * listener. removeCartItems stores the listener and sends an asynchronous DELETE with an empty
 * body to cartScreen/remove, passing the article number and session id as query parameters. The
 * response path matches CartDetailsRequest: it parses the body into a Cart, copies any returned
 * sessionId into the shared cart instance, and posts success or failure through Request's handler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CartItemDeleteRequest implements Callback
{

	private DeleteCartRequestListener mRemoveCartItemListener;
	private String mArticleNumber;

	/******************************************************  Remove Cart Item  ********************************************************************/

	public void removeCartItems(DeleteCartRequestListener listener, String articleNumber)
	{
		// A null listener makes the call do nothing: no request is sent and no callback is ever
		// posted.
		if (listener != null)
		{
			mArticleNumber = articleNumber;
			mRemoveCartItemListener = listener;
			Cart cart = Cart.getCartInstance();

			HttpUrl httpUrl = prepareRemoveCartItemUrl(articleNumber, cart);
			HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

			Request request = new Request.Builder(Request.HttpRequestMethod.DELETE, httpUrl)
					.requestBody("")
					.addHeaders(headers)
					.setIsInPage(true)
					.build();

			request.makeAsyncRequest(this);
		}

	}

	HttpUrl prepareRemoveCartItemUrl(String articleNumber, Cart cart)
	{
		// articleNumber is added with addEncodedQueryParameter, so it goes into the URL as given,
		// while sessionId is percent-encoded. Example:
		// base/cartScreen/remove?articleNumber=123&sessionId=abc.
		HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder()
				.addPathSegment("cartScreen")
				.addPathSegment("remove")
				.addEncodedQueryParameter("articleNumber", articleNumber)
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
		// A non-success status, a JSON parse error and an IO failure all lead to
		// onDeleteCartItemFail.
		if (response.isSuccessful())
		{
			String jsonString = response.body();

			try
			{
				Cart cart = parseCartInfo(jsonString);
				// Runs only after parsing succeeds, so a malformed body leaves the stored session
				// id unchanged.
				setCartSessionIdFromResponse(jsonString);

				// Success reaches the listener on the handler's thread with the cart parsed from
				// the response, not the shared instance.
				Request.getHandler().post(() -> mRemoveCartItemListener.onDeleteCartItemSuccess(cart));

			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
				sendFailure();
			}
		}
		else
		{
			sendFailure();
		}
	}

	private void sendFailure()
	{
		Request.getHandler().post(() -> mRemoveCartItemListener.onDeleteCartItemFail());
	}

	Cart parseCartInfo(String jsonString) throws JSONException
	{
		return Cart.parseCartScreenInfoJsonObject(new JSONObject(jsonString));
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

	public interface DeleteCartRequestListener
	{
		void onDeleteCartItemSuccess(Cart cart);

		void onDeleteCartItemFail();
	}
}
