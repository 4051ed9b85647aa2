/*
 * Removes one product by asynchronous POST of an empty JSON object to the BFF removeProduct
 * endpoint, with the product id as a query parameter. Replies arrive through the Callback methods
 * and are posted through Request.getHandler() to the stored listener. A successful response
 * reports the removed id, a non-successful one reports its HTTP status as text, and an IOException
 * reports an empty string.
 */
package com.soldatix.connect.features.toolshedhome.home;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class RemoveProductRequest implements Callback {
    private RemoveProductListener mListener;
    /**
     * Kept so the asynchronous success callback can report which product was removed.
     */
    private String mIprIdToRemove;

    public interface RemoveProductListener {
        void onRemoveProductSuccess(String iprId);

        void onRemoveProductFailure(String errorCode);
    }

    void removeProductByIpr(String iprId, RemoveProductListener listener) {
        // With a null listener there is no one to notify, so the failure post is skipped.
        if (listener == null) {
            sendFailure("");
        } else {
            // The listener and id are stored before the request starts, because the callbacks read
            // them.
            mListener = listener;
            mIprIdToRemove = iprId;
            HttpUrl url = prepareUrl(iprId);
            String requestBody = getPostBody();
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            Request httpRequest = new Request.Builder(Request.HttpRequestMethod.POST, url).
                    requestBody(requestBody).
                    addHeaders(headers).
                    setIsInPage(true).
                    build();
            httpRequest.makeAsyncRequest(this);
        }
    }

    private void sendFailure(final String errorCode) {
        final RemoveProductListener listener = mListener;
        if (listener != null) {
            Request.getHandler().post(() -> listener.onRemoveProductFailure(errorCode));
        }
    }

    /**
     * Builds a URL ending in addtoolScreen/removeProduct?iprId=<id> on the default BFF base.
     */
    HttpUrl prepareUrl(String iprId) {
        HttpUrl.Builder builder = Request.getDefaultBFFUrlBuilder();
        builder.addPathSegment("addtoolScreen");
        builder.addPathSegment("removeProduct");
        // The id is added as an already-encoded value, so the caller must supply it in URL-safe
        // form.
        builder.addEncodedQueryParameter("iprId", iprId);
        return builder.build();
    }

    @Override
    public void onFailure(final IOException exception) {
        sendFailure("");
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        // Any successful status counts as removal; the body is not read.
        if (response.isSuccessful()) {
            Request.getHandler().post(() -> mListener.onRemoveProductSuccess(mIprIdToRemove));
        } else {
            sendFailure(String.valueOf(response.code()));
        }
    }
    /**
     * The endpoint takes its input from the query parameter, so the body is an empty JSON object.
     */
    String getPostBody(){
        return "{}";
    }
}
