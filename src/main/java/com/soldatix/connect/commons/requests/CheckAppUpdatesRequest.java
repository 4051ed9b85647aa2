/*
 * Sends an asynchronous GET with the API v2 headers to learn whether an update is due, at most
 * once per day. The once-per-day limit uses a timestamp in the app's shared preferences. The
 * body's "updateType" string is mapped onto UpdateType, and only a parse that succeeds stores the
 * current time, so a failed or malformed check is retried on the next call. Both outcomes are
 * posted through Request's handler to the listener held in mListener, so a later call replaces the
 * listener for any answer still pending.
 */
package com.soldatix.connect.commons.requests;

import android.text.format.DateUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks BFF whether this app version must be updated or the user has new contracts to accept, at
 * most once a day; the splash screen resets LAST_UPDATE_CHECK to -1 so each app start checks.
 */
public class CheckAppUpdatesRequest implements Callback {

  /**
   * Epoch milliseconds of the last successful check; a missing value reads as -1, which always
   * passes the one-day test.
   */
  private static final String KEY_LAST_UPDATE_CHECK = "LAST_UPDATE_CHECK";

  private CheckAppUpdatesRequestListener mListener;

  public void checkAppUpdates(CheckAppUpdatesRequestListener listener) {
    long lastCheck = SoldatixConnectApplication.getAppSharedPreferences().getLong(KEY_LAST_UPDATE_CHECK, -1);
    // With lastCheck = -1 the difference is now + 1, far beyond DAY_IN_MILLIS (86,400,000 ms); a
    // check stored 23 hours ago gives 82,800,000 and nothing is sent. A null listener also skips
    // the request, so mListener is set whenever a callback fires.
    if (listener != null && System.currentTimeMillis() - lastCheck >= DateUtils.DAY_IN_MILLIS) {
      mListener = listener;
      HttpUrl url = prepareUrl();
      HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV2();
      new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap)
          .build()
          .makeAsyncRequest(this);
    }
  }

  /**
   * Builds the BFF base URL plus appUpdates/check?appVersion=<version name>.
   */
  HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("appUpdates")
        .addPathSegment("check")
        .addQueryParameter("appVersion", SoldatixConnectApplication.getAppVersionName())
        .build();
  }

  @Override public void onResponse(Response response) throws IOException {
    if (response.isSuccessful()) {
      try {
        // valueOf throws IllegalArgumentException for a name outside the enum; it is caught with
        // the JSON errors, so an unknown update type is reported as a failure and not stored.
        UpdateType updateType =
            UpdateType.valueOf(new JSONObject(response.body()).getString("updateType"));
        // Written before the result is posted, so the next day's limit counts from this successful
        // response.
        SoldatixConnectApplication.getAppSharedPreferences().edit()
            .putLong(KEY_LAST_UPDATE_CHECK, System.currentTimeMillis()).apply();
        Request.getHandler().post(() -> mListener.checkAppUpdatesRequestSuccessful(updateType));
      } catch (JSONException | IllegalArgumentException exception) {
        sendFailure();
      }
    } else {
      sendFailure();
    }
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  private void sendFailure() {
    Request.getHandler().post(() -> mListener.checkAppUpdatesRequestFailed());
  }

  public enum UpdateType {
    NO_UPDATE, VERSION_UPDATE, CONSUMER_CONTRACTS_UPDATE
  }

  public interface CheckAppUpdatesRequestListener {
    void checkAppUpdatesRequestSuccessful(UpdateType updateType);

    void checkAppUpdatesRequestFailed();
  }
}
