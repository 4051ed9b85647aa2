/*
 * Renames a product on the server. renameProduct builds a PUT request to the renameProduct path,
 * carrying the id and new name as query parameters, and sends it asynchronously with this object
 * as the callback. The outcome arrives in onFailure or onResponse, and each posts the matching
 * listener method through the shared request handler.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class RenameProductRequest implements Callback {

    private RenameProductRequestListener mListener;

    public interface RenameProductRequestListener{

        void onRenameProductRequestSuccess();
        void onRenameProductRequestFail();
    }

    /**
     * With a null listener nothing is sent. The callbacks below dereference mListener, so it has
     * to be set before the request goes out.
     */
    public void renameProduct(RenameProductRequestListener listener,String newName,String iprId){

        if(listener!=null){
            // The listener is stored on the instance. A second call on the same object replaces
            // it, and any response still pending reports to the newer listener.
            this.mListener=listener;
            HttpUrl url = prepareUrl(newName,iprId);
            HashMap<String, String> defaultHeaderMapApiV1 = Request.getDefaultHeaderMapApiV1();
            Request request = new Request.Builder(Request.HttpRequestMethod.PUT, url).
                    requestBody("").
                    addHeaders(defaultHeaderMapApiV1)
                    .setIsInPage(true)
                    .build();
            request.makeAsyncRequest(this);
        }

    }

    /**
     * Example: id 42 and name Mower give a URL ending in renameProduct?iprId=42&name=Mower.
     */
    HttpUrl prepareUrl(String newName,String iprId){

        return Request.getDefaultBFFUrlBuilder().
                addPathSegment("renameProduct").
                addQueryParameter("iprId",iprId).
                addQueryParameter("name",newName).
                build();

    }

    private void sendFailure(){

        Request.getHandler().post(()->mListener.onRenameProductRequestFail());

    }

    @Override
    public void onFailure(IOException e) {

        sendFailure();

    }

    @Override
    public void onResponse(Response response) throws IOException {

        // Both checks must hold, so a success code other than 200, such as 204, is reported as a
        // failure.
        if(response.isSuccessful() &&
                response.code()==HttpURLConnection.HTTP_OK){

            Request.getHandler().post(()-> mListener.onRenameProductRequestSuccess());
        }else {
            sendFailure();
        }

    }
}
