/*
 * Sends one add-product GET call to the backend and reports the result to a listener. addProduct
 * stores the product, method and listener in fields, builds the URL, and starts an async request
 * with this object as callback. onFailure and onResponse later read those fields and post the
 * outcome to Request's handler; on success they log a product_added analytics event before
 * notifying. setIsAddAsOwner must be called before addProduct, because the owner flag is read only
 * while the URL is built.
 */
package com.soldatix.connect.features.toolshedhome.addproduct;

import android.os.Bundle;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class AddProductRequest implements Callback {

    private Product mProduct;
    private String mAddProductMethod;
    private AddProductRequestListener mListener;
    private boolean mIsAddAsOwner;

    public void addProduct(Product product,String addProductMethod, AddProductRequestListener addProductListener) {
        // Returns silently, with no request and no callback, when either argument is null.
        if (product == null || addProductListener == null) {
            return;
        }
        mProduct = product;
        mAddProductMethod = addProductMethod;
        mListener = addProductListener;
        String iprId = mProduct.getIPRId();
        String currentUTCOffset = String.valueOf(CommonUtils.getUtcOffset());
        HttpUrl httpUrl = prepareURL(iprId, currentUTCOffset, mIsAddAsOwner);
        HashMap<String, String> defaultHeaderMapApiV1 = Request.getDefaultHeaderMapApiV1();
        Request addProductRequest = new Request.Builder(Request.HttpRequestMethod.GET, httpUrl)
                .addHeaders(defaultHeaderMapApiV1).setIsInPage(true).build();
        addProductRequest.makeAsyncRequest(this);
    }

    HttpUrl prepareURL(String iprId, String utcOffset, boolean isOwner) {
        // Example: iprId ABC and owner true give
        // .../addtoolScreen/addProduct?iprId=ABC&utcOffset=<offset>&owner=true on the default BFF
        // base URL.
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("addtoolScreen")
                .addPathSegment("addProduct")
                .addEncodedQueryParameter("iprId", iprId)
                .addEncodedQueryParameter("utcOffset", utcOffset)
                .addEncodedQueryParameter("owner", String.valueOf(isOwner)).build();
    }

    private void sendFailure(String errorCode) {
        Request.getHandler().post(() -> mListener.onAddProductRequestFail(errorCode));
    }

    @Override
    public void onFailure(IOException e) {
        // An IO failure carries an empty error code, which lets listeners tell it apart from an
        // HTTP failure.
        sendFailure("");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Request.getHandler().post(() -> {
                // The analytics event is sent before the listener is told, and both run on the
                // handler's thread.
                sendProductAddedEvent();
                mListener.onAddProductRequestSuccess();
            });
        } else {
            // A non-success HTTP response passes its status code as text; for example, 404 becomes
            // "404".
            sendFailure(String.valueOf(response.code()));
        }
    }

    public void setIsAddAsOwner(boolean isAsOwner) {
        mIsAddAsOwner = isAsOwner;
    }

    private void sendProductAddedEvent() {
        if(mProduct != null) {
            Bundle productAddedParameters = new Bundle();
            productAddedParameters.putString("model_id", mProduct.getModelNumber());
            productAddedParameters.putString("method", mAddProductMethod);
            // Records whether the product is connectable, as bluetooth_capable or
            // bluetooth_not_capable.
            if (mProduct.isConnectableProduct()) {
                productAddedParameters.putString("bluetooth_capability", "bluetooth_capable");
            } else {
                productAddedParameters.putString("bluetooth_capability", "bluetooth_not_capable");
            }
            AnalyticsManager.getInstance().sendEvent("product_added", productAddedParameters);
        }
    }

    public interface AddProductRequestListener {
        void onAddProductRequestSuccess();

        void onAddProductRequestFail(String errorCode);
    }

    public enum AddProductStatus {
        SUCCESS,
        FAILURE,
    }

}
