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

/**
 * This class handles the GetUserContract Request. The approved contracts are passed to the
 * listener once retrieved from BFF.
 */
public class UserApprovedContractsRequest implements Callback {

  //Variables
  private GetApprovedContractsRequestListener mListener;

  /**
   * This method hits BFF and gets the user approved contracts.
   */
  public void getUserContracts(GetApprovedContractsRequestListener listener) {
    // A null listener makes this a no-op with no request sent.
    if (listener != null) {
      mListener = listener;
      HttpUrl url = prepareUrl();
      HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();
      new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap)
          .build()
          .makeAsyncRequest(this);
    }
  }

  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("contracts")
        .addPathSegment("approved")
        .build();
  }

  @Override public void onResponse(Response response) throws IOException {
    // Any 2xx is success; the body must be a JSON array, or the failure callback is used.
    if (response.isSuccessful()) {
      try {
        ArrayList<Contract> listContractObjects = parseResponse(new JSONArray(response.body()));
        Request.getHandler()
            .post(() -> mListener.onGetUserApprovedContractsSuccess(listContractObjects));
      } catch (JSONException jsonException) {
        sendFailure();
      }
    } else {
      sendFailure();
    }
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  ArrayList<Contract> parseResponse(JSONArray jsonArray) throws JSONException {
    return Contract.parseContractsInfo(jsonArray);
  }

  private void sendFailure() {
    // Listener method name kept as declared in the interface.
    Request.getHandler().post(() -> mListener.onGetUseApprovedContractsFailure());
  }

  /**
   * The interface has different callback methods related to {@link UserApprovedContractsRequest}.
   */
  public interface GetApprovedContractsRequestListener {

    /**
     * This method tells that the get user contracts call to BFF is successful.
     *
     * @param approvedContracts List of user approved contracts.
     */
    void onGetUserApprovedContractsSuccess(ArrayList<Contract> approvedContracts);

    /** This method tells that the get user contracts call to BFF is failed. */
    void onGetUseApprovedContractsFailure();
  }
}
