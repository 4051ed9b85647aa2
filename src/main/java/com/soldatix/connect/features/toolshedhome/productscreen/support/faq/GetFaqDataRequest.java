/*
 * Fetches the FAQ list from the backend and reports it to a FaqDataRequestListener. getFaqData
 * stores the listener and sends an asynchronous GET, with the default API v1 headers, to the
 * default BFF URL plus a faqScreen path segment, with this object as the Callback. onResponse
 * parses the "faqs" array into FaqData entries and posts either the list or a failure through
 * Request.getHandler(). Network errors, unsuccessful responses, parse errors and an empty list all
 * end in onGetFaqDataRequestFail.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.FaqData;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This class is use for getting FAQ List
 */
public class GetFaqDataRequest implements Callback {

    private static final String TAG = GetFaqDataRequest.class.getSimpleName();
    private FaqDataRequestListener mListener;

    /**
     * @param responseListener : listener for response callbacks
     */
    void getFaqData(FaqDataRequestListener responseListener) {
        // A null listener sends no request, since every callback path dereferences mListener.
        if (responseListener != null) {
            this.mListener = responseListener;
        } else {
            return;
        }
        HttpUrl httpUrl = prepareUrl();
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
        final Request.Builder builder = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl);
        final Request request = builder.addHeaders(headers).build();
        request.makeAsyncRequest(this);
    }

    HttpUrl prepareUrl() {
        HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder();
        urlBuilder.addPathSegment("faqScreen");
        return urlBuilder.build();
    }

    /**
     * This method is use for sending failure to app
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetFaqDataRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String responseBody = response.body();
            try {
                List<FaqData> faqDataList = parseFaqDataResponse(responseBody);
                // An empty list is treated as failure, so the success callback always receives at
                // least one entry.
                if (faqDataList != null && !faqDataList.isEmpty()) {
                    Request.getHandler().post(() -> mListener.onGetFaqDataRequestSuccess(faqDataList));
                } else {
                    sendFailure();
                }
            } catch (Exception e) {
                // Catches JSONException and anything FaqData.parseFaqData throws, so a malformed
                // body is logged and reported as failure.
                Log.e(TAG, e.toString());
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    /**
     * This method parse Faq Data from Json object
     */
    List<FaqData> parseFaqDataResponse(String responseObject) throws JSONException {
        // A body of {"faqs":[a, b]} gives two entries in array order, and an empty array gives an
        // empty list; a body that is not an object, or that lacks "faqs", throws JSONException.
        List<FaqData> faqDataList = new ArrayList<>(0);
        JSONObject faqListObject = new JSONObject(responseObject);
        JSONArray faqArray = faqListObject.getJSONArray("faqs");
        if (faqArray.length() > 0) {
            for (int i = 0; i < faqArray.length(); i++) {
                faqDataList.add(FaqData.parseFaqData(faqArray.getJSONObject(i)));
            }
        }
        return faqDataList;
    }

    public interface FaqDataRequestListener {
        void onGetFaqDataRequestSuccess(List<FaqData> faqDataList);

        void onGetFaqDataRequestFail();
    }
}
