/*
 * Asks the backend whether customer support is handled by a dealer and reports a boolean through
 * IsDealerHandledRequestListener. getData sends a GET to the customersupport/isDealerHandled path
 * with the default headers, allows a cached reply when offline, and registers this object as the
 * callback. onResponse reads the isDealerHandled field from the JSON body. A network error, a
 * non-success status and unparsable JSON all end in the failure callback, and both outcomes are
 * posted through Request.getHandler rather than invoked directly.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class IsDealerHandledRequest implements Callback {

    private IsDealerHandledRequestListener mListener;

    public void getData(IsDealerHandledRequestListener listener) {

        // With a null listener no request is sent, since there would be nobody to report to.
        if (listener == null)
            return;

        // The listener is kept in a field because the result arrives later in onResponse or
        // onFailure. A second getData call on the same instance replaces it.
        mListener = listener;

        HttpUrl url = prepareUrl();

        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .setIsCachedResponseInOffline(true)
                .build()
                .makeAsyncRequest(this);
    }

    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("customersupport")
                .addPathSegment("isDealerHandled")
                .build();
    }

    private void sendFailure() {
        Request.getHandler()
                .post(() ->
                {
                    mListener.onIsDealerHandledRequestFail();
                });
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {

        if (response.isSuccessful()) {
            try {
                String responseBody = response.body();
                JSONObject jsonObject = new JSONObject(responseBody);
                // getBoolean throws JSONException when the key is absent or its value cannot be
                // read as a boolean, which sends the flow to sendFailure.
                boolean isDealerHandled = jsonObject.getBoolean("isDealerHandled");
                Request.getHandler()
                        .post(() ->
                        {
                            mListener
                                    .onIsDealerHandledRequestSuccess(isDealerHandled);
                        });
            } catch (JSONException e) {
                sendFailure();
            }
        } else
            sendFailure();
    }

    public interface IsDealerHandledRequestListener {
        void onIsDealerHandledRequestSuccess(boolean response);

        void onIsDealerHandledRequestFail();
    }
}
