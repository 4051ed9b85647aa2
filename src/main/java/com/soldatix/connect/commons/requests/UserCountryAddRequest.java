package com.soldatix.connect.commons.requests;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the UserCountryAdd Request. User country gets updated once the user info
 * retrieved from BFF after updating.
 */
public class UserCountryAddRequest implements Callback {

  //Variables
  private UserCountryAddRequestListener mListener;
  private String mCountryCode;

  /**
   * This method hits BFF, updates the country and gets user contract info.
   *
   * @param countryCode The country code, the user has selected.
   */
  public void addUserCountry(String countryCode, UserCountryAddRequestListener listener) {
    // An empty country code or null listener makes this a no-op.
    if (!TextUtils.isEmpty(countryCode) && listener != null) {
      mListener = listener;
      mCountryCode = countryCode;
      HttpUrl url = prepareUrl();
      HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();
      new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(getPostBody(countryCode))
          .addHeaders(headerMap)
          .build()
          .makeAsyncRequest(this);
    }
  }

  private String getPostBody(String country) {
    JSONArray attributeArray = new JSONArray();
    JSONObject jsonObject = new JSONObject();
    JSONObject arrayObject = new JSONObject();
    try {
      // Body shape: {"customAttributes":[{"hc_country":"<code>"}]}.
      arrayObject.put("hc_country", country);
      attributeArray.put(arrayObject);
      jsonObject.put("customAttributes", attributeArray);
    } catch (JSONException jsonException) {
      // On a JSON error a failure is posted, but the partial body is still returned and sent.
      sendFailure();
    }
    return jsonObject.toString();
  }

  private void sendFailure() {
    Request.getHandler().post(() -> mListener.onUserCountryAddFailure());
  }

  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("users")
        .addPathSegment("update")
        .addQueryParameter("returns", "unapproved_contracts")
        .build();
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  @Override public void onResponse(Response response) throws IOException {
    if (response.isSuccessful()) {
      try {
        // The country is set on the user before the body is parsed, so it stays changed even when
        // parsing fails.
        User.getCurrentUser().setCountry(mCountryCode);
        ArrayList<Contract> listContract = parseResponse(new JSONArray(response.body()));
        // The contracts returned here are the unapproved ones, as requested by the "returns"
        // query.
        sendSuccess(listContract);
      } catch (JSONException jsonException) {
        sendFailure();
      }
    } else {
      sendFailure();
    }
  }

  private void sendSuccess(final ArrayList<Contract> listContract) {
    Request.getHandler()
        .post(() -> mListener.onUserCountryAddSuccess(listContract));
  }

  ArrayList<Contract> parseResponse(JSONArray jsonArray) throws JSONException {
    return Contract.parseContractsInfo(jsonArray);
  }

  /**
   * The interface has different callback methods related to {@link UserCountryAddRequest}.
   */
  public interface UserCountryAddRequestListener {

    /**
     * This method tells that the update user is successful.
     *
     * @param contractList The list of unapproved {@link Contract}.
     */
    void onUserCountryAddSuccess(ArrayList<Contract> contractList);

    /** This method tells that the update user is failed. */
    void onUserCountryAddFailure();
  }
}
