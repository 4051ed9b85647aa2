/*
 * Fetches customer support contact details with a GET to "customersupport/details" under the
 * default BFF URL, using the default v1 headers and setIsCachedResponseInOffline(true). On a
 * successful status the body is parsed into CustomerSupportDetails and handed to the listener's
 * success method. Any other outcome, such as a transport error, an unsuccessful status or an
 * unparsable body, goes to the fail method. Both callbacks are posted through Request.getHandler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupportlight;

import android.os.Handler;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class CustomerSupportLightDetailsRequest implements Callback {
    private static final String TAG = CustomerSupportLightDetailsRequest.class.getSimpleName();
    /**
     * Set by getInfo before the request starts; every callback path dereferences it.
     */
    private CustomerSupportInfoRequestListener mListener;

    public interface CustomerSupportInfoRequestListener {
        void onGetCustomerSupportRequestSuccess(CustomerSupportDetails details);

        void onGetCustomerSupportRequestFail();
    }

    void getInfo(CustomerSupportInfoRequestListener listener) {

        // A null listener returns early, so no request is made and no callback ever fires.
        if (listener == null) return;

        mListener = listener;
        HttpUrl httpUrl = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl).addHeaders(headerMap).setIsCachedResponseInOffline(true).build();
        // The result arrives later in onResponse or onFailure; getInfo itself returns at once.
        request.makeAsyncRequest(this);
    }

    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder().addPathSegment("customersupport").addPathSegment("details").build();
    }

    private void sendFailure() {
        Handler mHandler = Request.getHandler();
        mHandler.post(() -> mListener.onGetCustomerSupportRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is treated as a JSON object string; a null result means parsing failed.
            CustomerSupportDetails details = parseResponse(response.body());
            if (details == null) {
                sendFailure();
            } else {
                Handler mHandler = Request.getHandler();
                mHandler.post(() -> mListener.onGetCustomerSupportRequestSuccess(details));
            }
        } else {
            sendFailure();
        }
    }

    /**
     * Wraps the body in a JSONObject and delegates field extraction to
     * CustomerSupportDetails.parseJsonObject. Any exception, such as malformed JSON, is logged and
     * null is returned.
     */
    private CustomerSupportDetails parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            return CustomerSupportDetails.parseJsonObject(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
        }
        return null;
    }


}
