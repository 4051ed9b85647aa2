/*
 * Marks a dealer as the user's favourite with a POST of an empty body to a URL that ends in the
 * dealer id. On status 200 it posts one task to the shared handler. That task records the id as an
 * analytics user property and then calls the listener. Any other result, including an I/O error,
 * posts a failure.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class SetFavouriteDealerRequest implements Callback {

    private SetFavouriteDealerRequestListener mListener;
    private String mDealerId;

    public SetFavouriteDealerRequest(String mDealerId)
    {
        this.mDealerId = mDealerId;
    }

    /**
     * A null listener returns early with no request, which is what lets the callbacks use the
     * field without a check.
     */
    public void setFavouriteDealer(SetFavouriteDealerRequestListener listener)
    {
        if (listener == null)
        {
            return;
        }
        mListener = listener;

        HttpUrl url = prepareUrl();

        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.POST, url)
                .requestBody("")
                .addHeaders(headers)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);
    }

    HttpUrl prepareUrl()
    {
        // For example, an id "d42" gives the path segments dealers/setFavouriteDealer/d42 under
        // the default base URL. The id is encoded as a single segment.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("dealers")
                .addPathSegment("setFavouriteDealer")
                .addPathSegment(mDealerId)
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onSetFavouriteDealerRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Only exactly 200 is accepted, as in the removal request. The local user object is not
        // updated here.
        if (response.isSuccessful() && response.code() == 200) {
            // The analytics property is set inside the posted task, before the listener runs, so
            // both happen on the handler's thread in that order.
            Request.getHandler().post(() -> {
                AnalyticsManager.getInstance().setUserProperty("favorite_dealer", mDealerId);
                mListener.onSetFavouriteDealerRequestSuccess();
            });
        } else {
            sendFailure();
        }
    }

    public interface SetFavouriteDealerRequestListener {
        void onSetFavouriteDealerRequestSuccess();
        void onSetFavouriteDealerRequestFail();
    }
}
