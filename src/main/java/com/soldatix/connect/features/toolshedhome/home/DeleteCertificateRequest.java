/*
 * Asks the backend to delete the certificate for this device's id with an HTTP DELETE, and reports
 * the outcome to a listener. The listener is stored before the async request starts, and both
 * callbacks post to Request's handler.
 */
package com.soldatix.connect.features.toolshedhome.home;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class DeleteCertificateRequest implements Callback {

    private DeleteCertificateRequestListener mListener;

    /**
     * Sends an empty body with v1 default headers. The result arrives later through onResponse or
     * onFailure on this object.
     */
    public void deleteCertificate(DeleteCertificateRequestListener listener) {
        mListener = listener;

        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        new Request.Builder(Request.HttpRequestMethod.DELETE, url)
                .requestBody("")
                .addHeaders(headerMap)
                .setIsInPage(true)
                .build()
                .makeAsyncRequest(this);
    }

    /**
     * Builds <default base>/mqtt/deleteCertificate?deviceId=<stored id>. The id is added as an
     * already-encoded query value, so it is inserted without further escaping.
     */
    private HttpUrl prepareUrl() {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("mqtt")
                .addPathSegment("deleteCertificate")
                .addEncodedQueryParameter("deviceId", SoldatixConnectApplication.getDeviceIDFromPrefs())
                .build();
    }

    @Override
    public void onFailure(IOException e) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // An unsuccessful HTTP status is reported the same way as a network failure; callers can't
        // tell the two apart.
        if (response.isSuccessful()) {
            Request.getHandler().post(() -> mListener.deleteCertificateRequestSuccess());
        } else {
            sendFailure();
        }
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.deleteCertificateRequestFailure());
    }

    public interface DeleteCertificateRequestListener {
        void deleteCertificateRequestSuccess();

        void deleteCertificateRequestFailure();
    }
}
