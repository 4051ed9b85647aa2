/*
 * Looks up a product by EAN with a GET to addtoolScreen/findProductByEAN, and reports the result
 * through the base class callbacks.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest;

import com.soldatix.connect.base.Request;

import java.util.HashMap;

import okhttp3.HttpUrl;

public class FindProductByEanRequest extends FindProductBaseRequest {

    private String mContent;


    public void findProduct(String content, RequestListener listener) {
        // An empty code or a null listener returns silently, and no callback ever fires. A null
        // content throws on isEmpty.
        if (content.isEmpty() || listener == null) {
            return;
        }

        // Stored before prepareURL, which reads mContent to build the query.
        mContent = content;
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
        // The code is sent as the ean query parameter, so "4001234567890" becomes
        // ean=4001234567890.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("findProductByEAN")
                .addQueryParameter("ean", mContent)
                .build();
    }
}
