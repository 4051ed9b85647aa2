/*
 * Fetches the details of a product's alarms with an asynchronous POST and hands the parsed list to
 * a listener. getAlarmDetails stores the model number and listener, builds the URL and JSON body
 * from the alarm status given to the constructor, and passes itself as the callback. The network
 * reply arrives in onResponse or onFailure. Every outcome, success or failure, is posted to the
 * listener through the Request handler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlarmDetailsRequest implements Callback {

    private static final String TAG = "GetAlarmDetailsRequest";
    private ProductAlarmStatus mProductAlarmStatus;
    private String mModelNumber;

    public interface GetAlarmDetailsRequestListener {

        void onGetAlarmDetailsRequestSuccess(List<AlarmDetails> alarmDetailsList);

        void onGetAlarmDetailsRequestFail();
    }

    private GetAlarmDetailsRequestListener mListener;

    public GetAlarmDetailsRequest(ProductAlarmStatus productAlarmStatus) {
        mProductAlarmStatus = productAlarmStatus;
    }

    public void getAlarmDetails(GetAlarmDetailsRequestListener requestListener, String modelNumber) {
        mModelNumber = modelNumber;
        // With a null listener nothing is stored or sent, so the call does nothing.
        if (requestListener != null) {
            mListener = requestListener;
            HttpUrl url = prepareUrl();
            HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
            new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(getPostBody())
                                                                    .addHeaders(headers)
                                                                    .setIsInPage(true)
                                                                    .build()
                                                                    .makeAsyncRequest(this);
        }
    }

    String getPostBody() {
        JSONObject postObject = new JSONObject();

        try {
            postObject.put("modelNumber", mModelNumber);
            // For model number M1 and alarm data {A7, B2} the body is
            // {"modelNumber":"M1","alarmIds":["A7","B2"]}.
            postObject.put("alarmIds", new JSONArray(Arrays.asList(mProductAlarmStatus.getAlarmsData())));
            return postObject.toString();
        }
        catch (JSONException e) {
            Log.e(TAG, e.toString());
            // On a JSON error the listener is told of the failure, and null is returned as the
            // body.
            sendFailure();
        }
        return null;
    }

    HttpUrl prepareUrl() {
        // Appends the single path segment alarmDetails to the default BFF base URL.
        return Request.getDefaultBFFUrlBuilder().addPathSegment("alarmDetails").build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetAlarmDetailsRequestFail());
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // A successful status with an unparseable body is still reported as a failure.
        if (response.isSuccessful()) {
            List<AlarmDetails> alarmDetailsList = parseData(response.body());
            if (alarmDetailsList == null) {
                sendFailure();
                return;
            }
            Request.getHandler().post(() -> mListener.onGetAlarmDetailsRequestSuccess(alarmDetailsList));
        }
        else {
            sendFailure();
        }
    }

    // Returns null when the response cannot be parsed; the caller reports the failure
    List<AlarmDetails> parseData(String responseBody) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<AlarmDetails> alarmDetailsList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(responseBody);
            // A missing alarmDetails key throws and makes the whole parse fail; an empty array
            // gives an empty list, which onResponse still reports as success.
            jsonArray = jsonObject.getJSONArray("alarmDetails");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AlarmDetails alarmDetails = AlarmDetails.parseJsonData(jsonArray.getJSONObject(i));
                    alarmDetailsList.add(alarmDetails);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }

        return alarmDetailsList;
    }
}
