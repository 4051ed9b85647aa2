/*
 * Fetches the user's unapproved contracts with an async GET to the BFF path contracts/unapproved
 * and reports either a parsed list or a failure to a single listener. getUnapprovedContracts
 * stores the listener and starts the call; onResponse and onFailure are the request's callbacks,
 * and each outcome is posted through Request.getHandler().
 */
package com.soldatix.connect.features.toolshedhome.newtcpp;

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

public class UnApprovedContractsRequest implements Callback {

  public interface GetUnapprovedContractsRequestListener {
    void onGetUnapprovedContractsSuccess(ArrayList<Contract> unApprovedContractsList);

    void onGetUnapprovedContractsFailure();
  }

  /**
   * Assigned before the request starts, so it is in place when a callback arrives; a later call
   * replaces it.
   */
  private GetUnapprovedContractsRequestListener mListener;

  @Override public void onResponse(Response fmResponse) throws IOException {
    // A non-success status and a body that does not parse as a JSON array both end in the failure
    // callback.
    if (fmResponse.isSuccessful()) {
      try {
        JSONArray response = new JSONArray(fmResponse.body());
        final ArrayList<Contract> contracts = parseResponse(response);
        // Posting runs the listener on the handler's thread instead of the network callback's
        // thread.
        Request.getHandler().post(() -> mListener.onGetUnapprovedContractsSuccess(contracts));
      } catch (JSONException e) {
        sendFailure();
      }
    } else {
      sendFailure();
    }
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  void getUnapprovedContracts(GetUnapprovedContractsRequestListener listener) {
    // A null listener starts no request at all.
    if (listener != null) {
      mListener = listener;
      HttpUrl url = prepareUrl();
      HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();
      Request.Builder
          request = new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap);
      request.build().makeAsyncRequest(this);

    }
  }

  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder().addPathSegment("contracts").addPathSegment("unapproved").build();
  }

  ArrayList<Contract> parseResponse(JSONArray response) throws JSONException {
    return Contract.parseContractsInfo(response);
  }

  private void sendFailure() {
    Request.getHandler().post(() -> mListener.onGetUnapprovedContractsFailure());
  }
}
