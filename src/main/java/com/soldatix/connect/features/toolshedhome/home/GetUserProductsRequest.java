/*
 * Fetches the home-screen product details and applies what the response carries. It stores the
 * products on the current user, re-initializes feature toggles, and saves the commerce type and
 * the care URL to shared preferences. It then posts the products and the info-wizard flag to a
 * listener through Request's handler. Any unsuccessful response, IOException or JSONException
 * becomes a failure callback with no codes.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.FeatureToggleManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.commercemanager.CommerceType;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProductsRequest implements Callback {

    public static final int PRODUCT_LIST_EMPTY_FLAG = 0x0;
    private static final String TAG = "GetUserProductsRequest";

    private HomeUserProductsRequestListener mListener;

    /**
     * Package-private entry point. It uses v2 headers and allows a cached response to be served
     * when offline.
     */
    void getUserProducts(HomeUserProductsRequestListener listener) {

        mListener = listener;

        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();

        new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headerMap)
                .setIsCachedResponseInOffline(true)
                .build()
                .makeAsyncRequest(this);
    }

    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("homescreen")
                .addPathSegment("productDetails")
                .build();
    }

    /**
     * Every call in this class passes no codes, so the listener receives an empty array. When no
     * listener is set, failures are ignored.
     */
    private void sendFailure(int...message) {
        if(mListener == null){
            return;
        }

        Request.getHandler().post(() -> mListener.onGetHomeUserProductsRequestFail(message));
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {

            try {

                // The product list goes onto the current user before the listener check, so user
                // data updates even when nobody is listening.
                JSONObject jsonObj = new JSONObject(response.body());

                // This is null when "homeScreenProductDetails" is missing or any element fails,
                // and that null is passed on as-is.
                List<Product> deviceList = parseResponseForProductList(jsonObj);
                User.getCurrentUser().setProducts(deviceList);

                if (mListener == null) {
                    return;
                }

                // Toggles are reset only when the key is present; otherwise earlier toggle state
                // stays. A value that is not an array throws and ends in sendFailure.
                if (jsonObj.has("featureToggles")) {
                    JSONArray featureToggle = jsonObj.getJSONArray("featureToggles");
                    FeatureToggleManager
                            .getInstance()
                            .init(featureToggle);
                }

                // An absent commerceType falls back to CommerceType.NONE's string, and an absent
                // care URL is stored as "", replacing any earlier value.
                saveCommerceTypeFromResponse(jsonObj);

                saveSoldatixCareUrl(jsonObj);

                // Defaults to false when the key is missing or not a boolean.
                boolean infoWizardEnabled = jsonObj.optBoolean("infoWizardEnabled", false);
                Request.getHandler().post(() -> mListener.onGetHomeUserProductsRequestSuccess(deviceList, infoWizardEnabled));
            } catch (JSONException je) {
                sendFailure();
            }
        } else {
            sendFailure();
        }
    }

    private void saveSoldatixCareUrl(JSONObject jsonObj) {
        String soldatixCareUrl = jsonObj.optString("soldatixCareUrl", "");

        SoldatixConnectApplication
                .getAppSharedPreferences()
                .edit()
                .putString("soldatixCareUrl", soldatixCareUrl)
                .apply();
    }

    private void saveCommerceTypeFromResponse(JSONObject jsonObj) {
        String commerceType = jsonObj.optString("commerceType", CommerceType.NONE.toString());
        CommerceTypeManager.getInstance().setCommerceType(commerceType);
    }

    /**
     * An empty array gives an empty list. Any exception, such as a missing key or a bad product
     * element, is logged and gives null instead of a partial list.
     */
    private List<Product> parseResponseForProductList(JSONObject respObj) {

        List<Product> productList = new ArrayList<>(0);

        try {
            JSONArray devicesArray = respObj.getJSONArray("homeScreenProductDetails");

            if (devicesArray.length() > 0) {
                for (int index = 0; index < devicesArray.length(); index++) {
                    Product product = Product.getProductFromJSONObject(devicesArray.getJSONObject(index));
                    productList.add(product);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
        return productList;
    }

    public interface HomeUserProductsRequestListener {
        void onGetHomeUserProductsRequestSuccess(List<Product> deviceList, boolean infoWizardEnabled);
        void onGetHomeUserProductsRequestFail(int...message);
    }
}
