/*
 * Fetches the user's favourite dealer with a GET to the dealers/favourite path, then updates the
 * current user and tells a listener through the request handler. getPreferredDealer stores the
 * listener and starts the async call, and onResponse or onFailure completes it. A successful,
 * parsable reply sets the favourite dealer. An error status or an unparsable body removes it, and
 * a network failure leaves it unchanged. Neither outcome notifies anyone when no listener is set.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferredDealerRequest implements Callback {

    private static final String TAG = PreferredDealerRequest.class.getSimpleName();
    private PreferredDearRequestListener mListener;

    /**
     * Only one listener is held, so if a second call starts before the first completes, both
     * replies report to the newer listener.
     */
    public void getPreferredDealer(PreferredDearRequestListener listener){
        mListener = listener;
        HttpUrl httpUrl = prepareUrl();
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                                        .addHeaders(headers)
                                        .setIsInPage(true)
                                        .setIsCachedResponseInOffline(true)
                                        .build();
        request.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl(){
        HttpUrl.Builder builder = Request.getDefaultBFFUrlBuilder();
        builder.addPathSegment("dealers").addPathSegment("favourite");

        return builder.build();
    }

    private void sendFailure(){
      if(mListener==null)return;
      Request.getHandler().post(() -> mListener.onGetPreferredDearRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()){
            Dealer dealer = parseResponse(response.body());

            // A null dealer, whether from a JSON error or from Dealer.parsePreferredDealer, is
            // handled the same way as an error status.
            if(dealer == null){
                User.getCurrentUser().removeFavDealer();
                sendFailure();
                return;
            }

            User.getCurrentUser().setFavDealer(dealer);
            if(mListener==null)return;
            Request.getHandler().post(() -> mListener.onGetPreferredDearRequestSuccess(dealer));

        }else {
            User.getCurrentUser().removeFavDealer();
            sendFailure();
        }
    }

    /**
     * Returns null instead of throwing when the body is not a JSON object, and logs the cause.
     */
    Dealer parseResponse(String response){
        try {
            JSONObject responseObj = new JSONObject(response);
            return Dealer.parsePreferredDealer(responseObj);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }



    public interface PreferredDearRequestListener{
        void onGetPreferredDearRequestSuccess(Dealer dealer);
        void onGetPreferredDearRequestFail();
    }
}
