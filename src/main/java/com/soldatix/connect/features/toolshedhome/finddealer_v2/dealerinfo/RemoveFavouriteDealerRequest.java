/*
 * Removes the user's favourite dealer on the backend with a DELETE that carries an empty body. On
 * success it clears the favourite on the current user before posting success to the listener
 * through the shared handler. The URL names no dealer, so the request always targets the current
 * favourite as a whole.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class RemoveFavouriteDealerRequest implements Callback {

    private RemoveFavouriteDealerRequestListener mListener;

    public void removeFavouriteDealer(RemoveFavouriteDealerRequestListener listener) {
        // A null listener means no request is sent at all, so the callbacks can dereference the
        // field safely.
        if (listener == null) {
            return;
        }
        mListener = listener;

        HttpUrl url = prepareUrl();

        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.DELETE, url)
                .requestBody("")
                .addHeaders(headers)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers")
                .addPathSegment("removeFavouriteDealer")
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onRemoveFavouriteDealerRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Only status 200 counts. A successful status such as 204 still takes the failure path and
        // leaves the local user unchanged.
        if (response.isSuccessful() && response.code() == 200) {
            // The local favourite is cleared on the callback thread before success is posted, so
            // the listener sees the already updated user.
            User user = User.getCurrentUser();
            user.removeFavDealer();
            Request.getHandler().post(() -> mListener.onRemoveFavouriteDealerRequestSuccess());
        } else {
            sendFailure();
        }
    }

    public interface RemoveFavouriteDealerRequestListener {
        void onRemoveFavouriteDealerRequestSuccess();
        void onRemoveFavouriteDealerRequestFail();
    }
}
