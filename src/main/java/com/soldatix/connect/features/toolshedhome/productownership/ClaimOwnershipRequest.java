/*
 * Sends a POST to the product ownership endpoint to claim one product for the user, then reports
 * success or an error code to a listener. claimOwnership saves the listener and starts an async
 * request with this object as the callback. onResponse and onFailure post the outcome through
 * Request's handler, so the listener is called from that handler rather than from the network
 * callback.
 */
package com.soldatix.connect.features.toolshedhome.productownership;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 *
 * Request class to claim the ownership of a product
 */
public class ClaimOwnershipRequest implements Callback {

	/**
	 * Matches the errCode that sendFailure produces for an HTTP 400 response, because status codes
	 * are passed on as String.valueOf(response.code()).
	 */
	public static final String ERR_CODE_ALREADY_CLAIMED = "400";
	public void claimOwnership(String iprId, ClaimOwnershipListener listener) {

		mListener = listener;
		HttpUrl url = prepareUrl(iprId);
		HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
		Request request = new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody("")
				.addHeaders(headers).setIsInPage(true)
				.build();
		request.makeAsyncRequest(this);
	}

	private ClaimOwnershipListener mListener;

	@Override
	public void onFailure(IOException e) {
		// There is no HTTP response here, so the failure carries an empty code and can never equal
		// ERR_CODE_ALREADY_CLAIMED.
		sendFailure("");

	}

	@Override
	public void onResponse(Response response) throws IOException {

		if (response.isSuccessful()) {
			Request.getHandler().post(() -> mListener.onClaimOwnershipSuccess());
		} else
			sendFailure(String.valueOf(response.code()));

	}

	private void sendFailure(String errCode) {
		Request.getHandler().post(() -> mListener.onClaimOwnershipFailure(errCode));
	}

	/**
	 * Same URL as the cancel request, for example productdetails/ownership?iprId=abc on the BFF
	 * base; only the HTTP method differs.
	 */
	HttpUrl prepareUrl(String iprId) {

		return Request.getDefaultBFFUrlBuilder().addPathSegment("productdetails")
				.addPathSegment("ownership").addEncodedQueryParameter("iprId", iprId)
				.build();
	}

	/**
	 * this interface is used to receive the success or failure object to the caller
	 */
	public interface ClaimOwnershipListener {

		void onClaimOwnershipSuccess();

		void onClaimOwnershipFailure(String errCode);
	}

	/**
	 * The fragment's claim observer tells these apart: SUCCESS, ERR_ALREADY_CLAIMED (shown as a
	 * snackbar) and any other value (shown as a toast).
	 */
	public enum ClaimOwnershipStatus {
		SUCCESS, ERR_ALREADY_CLAIMED, ERR_OTHER
	}
}
