/*
 * Sends a DELETE to the product ownership endpoint for one product id and reports the outcome to a
 * listener. cancelOwnership stores the listener, builds the URL with prepareUrl and starts an
 * async request with this object as the callback. onResponse or onFailure then pass the result
 * through Request's handler to that listener.
 */
package com.soldatix.connect.features.toolshedhome.productownership;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * Request class to cancel the ownership request
 */
public class CancelOwnershipRequest implements Callback {

	public void cancelOwnership(String iprId, CancelOwnershipListener listener) {

		// The listener is replaced on every call, so if cancelOwnership runs again before a reply
		// arrives, the replies to both calls go to the latest listener.
		mListener = listener;
		HttpUrl url = prepareUrl(iprId);
		HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
		Request request = new Request.Builder(Request.HttpRequestMethod.DELETE, url).requestBody("")
				.addHeaders(headers).setIsInPage(true)
				.build();
		request.makeAsyncRequest(this);
	}

	private CancelOwnershipListener mListener;


	@Override
	public void onFailure(IOException e) {
		sendFailure("");
	}

	@Override
	public void onResponse(Response response) throws IOException {

		if (response.isSuccessful()) {
			Request.getHandler().post(() -> mListener.onCancelOwnershipSuccess());
		} else {
			// A non-success response sends its status code as text; for example, 500 becomes
			// "500".
			sendFailure(String.valueOf(response.code()));
		}
	}

	private void sendFailure(String errCode) {
		Request.getHandler().post(() -> mListener.onCancelOwnershipFailure(errCode));
	}

	/**
	 * For iprId "abc" this gives the BFF base path plus productdetails/ownership?iprId=abc. The id
	 * is inserted as already encoded. The claim request builds the same URL but sends a POST.
	 */
	HttpUrl prepareUrl(String iprId) {

		return Request.getDefaultBFFUrlBuilder().addPathSegment("productdetails")
				.addPathSegment("ownership")
				.addEncodedQueryParameter("iprId", iprId)
				.build();
	}

	public interface CancelOwnershipListener {

		void onCancelOwnershipSuccess();

		void onCancelOwnershipFailure(String errCode);
	}

	public enum CancelOwnershipStatus {
		SUCCESS, FAILURE
	}
}
