package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest;

import android.text.TextUtils;

import com.soldatix.connect.base.Request;

import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * Looks up a product by serial number and article number together with a GET to
 * addtoolScreen/findProductBySerialnumber, and reports the result through the base class
 * callbacks.
 */
public class FindProductBySerialNumberRequest extends FindProductBaseRequest {

    private String mSerialNumber;
    private String mArticleNumber;


    public void findProduct(String serialNumber, String articleNumber, RequestListener listener) {
        // Both numbers are required. TextUtils.isEmpty treats null as empty, so null or empty
        // input returns silently with no callback instead of throwing.
        if (TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(articleNumber) || listener == null) {
            return;
        }

        // Both values are stored before prepareURL, which reads them to build the query.
        mSerialNumber = serialNumber;
        mArticleNumber = articleNumber;
        mListener = listener;

        HttpUrl url = prepareURL();
        HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();

        Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
                .addHeaders(headers)
                .setIsInPage(true)
                .build();

        request.makeAsyncRequest(this);
    }


    HttpUrl prepareURL() {
        // Both values go out as separate query parameters, so serial "123" with article "456"
        // gives serialNumber=123&articleNumber=456.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProductBySerialnumber")
                .addQueryParameter("serialNumber", mSerialNumber)
                .addQueryParameter("articleNumber", mArticleNumber)
                .build();
    }
}
