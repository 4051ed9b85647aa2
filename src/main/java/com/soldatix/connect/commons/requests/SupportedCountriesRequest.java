package com.soldatix.connect.commons.requests;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class gets the list of all the available countries from BFF. The countries link has the
 * contract information attached to it.
 */
public class SupportedCountriesRequest implements Callback {

  //Static Variables
  private static final String TAG = SupportedCountriesRequest.class.getSimpleName();

  //Variables
  private SupportedCountryRequestListener mListener;
  /**
   * Defaults to false until setIsInPage is called.
   */
  private boolean mIsInPage;

  /**
   * Sets whether the request is made in page.
   *
   * @param isInPage The in-page flag.
   */
  public void setIsInPage(boolean isInPage) {
    this.mIsInPage = isInPage;
  }

  /**
   * Gets the list of all the supported countries from BFF.
   *
   * @param listener A {@link SupportedCountryRequestListener} to callback for various purposes.
   */
  public void getSupportedCountryList(SupportedCountryRequestListener listener) {
    // A null listener makes this a no-op with no request sent.
    if (listener != null) {
      mListener = listener;
      HttpUrl httpUrl = prepareUrl();
      HashMap<String, String> headerMap = Request.getOpenApiHeaderMapV1();
      new Request.Builder(Request.HttpRequestMethod.GET, httpUrl).addHeaders(headerMap)
          .setIsInPage(mIsInPage)
          .build()
          .makeAsyncRequest(this);
    }
  }

  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("i18")
        .addPathSegment("supportedCountries")
        .build();
  }

  @Override public void onResponse(Response response) throws IOException {
    if (response.code() == HttpURLConnection.HTTP_OK) {
      try {
        List<Country> list = parseResponse(response.body());
        // An empty list is handled as a failure, so the success callback always gets at least one
        // country.
        if (!list.isEmpty()) {
          Request.getHandler()
              .postDelayed(() -> mListener.onGetSupportedCountryRequestSuccess(list), 500);
        } else {
          sendFailure(true);
        }
      } catch (JSONException e) {
        Log.e(TAG, e.toString());
        sendFailure(true);
      }
    } else {
      // isCanceled is false for 500 and 503 and true for other non-200 codes.
      sendFailure(
          response.code() != HttpURLConnection.HTTP_UNAVAILABLE && response.code() !=
              HttpURLConnection.HTTP_INTERNAL_ERROR);
    }
  }

  @Override public void onFailure(IOException e) {
    // Network failure is reported with isCanceled false, like a 500 or 503.
    sendFailure(false);
  }

  List<Country> parseResponse(String responseString) throws JSONException {
    JSONArray countryJsonArray = new JSONArray(responseString);
    List<Country> supportedCountriesList = new ArrayList<>(0);
    for (int i = 0; i < countryJsonArray.length(); i++) {
      JSONObject jsonObject = countryJsonArray.getJSONObject(i);
      Country country = Country.parseCountry(jsonObject);
      supportedCountriesList.add(country);
    }
    return supportedCountriesList;
  }

  private void sendFailure(final boolean isCanceled) {
    Request.getHandler().post(() -> mListener.onGetSupportedCountryRequestFailure(isCanceled));
  }

  /**
   * Inner Interface for Callbacks (methods mentioned in request).
   */
  public interface SupportedCountryRequestListener {

    /**
     * In this call back method the parsed, non-empty list of {@link Country} from
     * {@link #getSupportedCountryList} is passed.
     *
     * @param countryList The list of {@link Country}.
     */
    void onGetSupportedCountryRequestSuccess(List<Country> countryList);

    /**
     * In this call back method the flow of app is handled if {@link #getSupportedCountryList} is
     * failed.
     *
     * @param isCanceled False when the call failed on the network or with a 500/503 response.
     */
    void onGetSupportedCountryRequestFailure(boolean isCanceled);
  }
}
