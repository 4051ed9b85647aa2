/*
 * Looks up a product by HID with a GET to addtoolScreen/findProductByHID, and reports the result
 * through the base class callbacks.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest;

import com.soldatix.connect.base.Request;

import java.util.HashMap;

import okhttp3.HttpUrl;

public class FindProductByHidRequest extends FindProductBaseRequest {

    private String mHid;


    public void findProduct(String hid, RequestListener listener) {
        // An empty HID or a null listener returns silently with no callback. A null hid throws on
        // isEmpty.
        if (hid.isEmpty() || listener == null) {
            return;
        }

        // Stored before prepareURL, which reads mHid.
        mHid = hid;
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
        // The HID is upper-cased before sending, so "ab12cd" goes out as hid=AB12CD.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProductByHID")
                .addQueryParameter("hid", mHid.toUpperCase())
                .build();
    }
}
