/*
 * Serializes the accepted contracts into a JSON array and POSTs it to the BFF contracts/accept
 * endpoint, with the API v2 headers and as an in-page request. Building the body can throw
 * JSONException, which is reported through the same failure callback as a non-successful status or
 * a transport error. Success and failure are posted through Request's handler to the listener
 * stored in mListener; with a null listener nothing is sent.
 */
package com.soldatix.connect.commons.requests;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the contracts the user has accepted to BFF.
 */
public class ContractsUpdateRequest implements Callback {

  private OnPostUpdatedContractsRequestListener mListener;

  public void postAcceptedContracts(ArrayList<Contract> contractList,
      OnPostUpdatedContractsRequestListener listener) {
    if (listener != null) {
      mListener = listener;
      try {
        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();
        // getPostBody runs while the builder chain is assembled, so a JSONException is thrown
        // before any request exists and goes straight to sendFailure.
        new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(getPostBody(contractList))
            .addHeaders(headerMap)
            .setIsInPage(true)
            .build()
            .makeAsyncRequest(this);
      } catch (JSONException jsonException) {
        sendFailure();
      }
    }
  }

  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("contracts")
        .addPathSegment("accept")
        .build();
  }

  // Body shape: [{"documentId":"..","contractVariantId":".."}, ...].
  String getPostBody(ArrayList<Contract> contractList) throws JSONException {
    // An empty list yields "[]", which is still posted.
    JSONArray contractsArray = new JSONArray();
    for (Contract contract : contractList) {
      contractsArray.put(new JSONObject().put("documentId", contract.getDocumentId())
          .put("contractVariantId", contract.getContractVariantId()));
    }
    return contractsArray.toString();
  }

  @Override public void onResponse(Response response) throws IOException {
    // Any 2xx counts as accepted; the response body is not read.
    if (response.isSuccessful()) {
      Request.getHandler().post(() -> mListener.onContractUpdateRequestSuccess());
    } else {
      sendFailure();
    }
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  private void sendFailure() {
    Request.getHandler().post(() -> mListener.onContractUpdateRequestFailure());
  }

  public interface OnPostUpdatedContractsRequestListener {
    void onContractUpdateRequestSuccess();

    void onContractUpdateRequestFailure();
  }
}
