/*
 * Fetches the parts categories for one IPR id and reports the result to a
 * ProductPartsCategoriesRequestListener. getProductPartsCategories stores the listener and builds
 * a GET to partsscreen/categories with the id as the iprId query parameter. It then sends the
 * request asynchronously with this object as the callback. Every outcome is posted to the listener
 * through Request.getHandler(). Transport errors, non-success responses, parse errors and empty
 * lists all end as a failure call.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.ConsumableCategory;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductPartsCategoriesRequest implements Callback {

    private static final String TAG = "ProductPartsCategoriesRequest";

    public interface ProductPartsCategoriesRequestListener {
        void onGetProductPartsRequestSuccess(List<ConsumableCategory> categoryList);
        void onGetProductPartsRequestFail();
    }
    private ProductPartsCategoriesRequestListener mListener;
    private String mIprId;

    public ProductPartsCategoriesRequest(String iprId) {
        mIprId = iprId;
    }

    void getProductPartsCategories(ProductPartsCategoriesRequestListener listener) {
        // With no listener the call returns before any request is made, so the callbacks never run
        // with a null mListener.
        if (listener == null) {
            return;
        }

        mListener = listener;
        HttpUrl url = prepareUrl();

        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsCachedResponseInOffline(true)
                .setIsSilent(true)
                .build()
                .makeAsyncRequest(this);
    }

    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("partsscreen")
                .addPathSegment("categories")
                .addQueryParameter("iprId", mIprId)
                .build();
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetProductPartsRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {

            List<ConsumableCategory> categoryList = parseResponse(response.body());
            // A response with no categories counts as a failure, so the success callback never
            // receives an empty or null list.
            if (categoryList == null || categoryList.isEmpty()) {
                sendFailure();
                return;
            }

            Request.getHandler().post(() -> mListener.onGetProductPartsRequestSuccess(categoryList));
        } else {
            sendFailure();
        }
    }

    private List<ConsumableCategory> parseResponse(String body) {
        List<ConsumableCategory> categoryList = new ArrayList<>(0);
        try {
            // The body must be a JSON object holding a "partScreenCategories" array. Bad JSON, a
            // missing key or any element that fails to parse drops the whole list and returns
            // null. For example {"partScreenCategories":[]} parses to an empty list, which
            // onResponse then reports as a failure.
            JSONArray jsonArray = new JSONObject(body)
                    .getJSONArray("partScreenCategories");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    ConsumableCategory category = ConsumableCategory.parseConsumableJSONObject(jsonArray.getJSONObject(i));
                    categoryList.add(category);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            sendFailure();
            return null;
        }

        return categoryList;
    }
}
