/*
 * Sends the user's credentials to the IAM token endpoint and reports the result to a
 * LoginUserRequestListener. validateUser stores the listener and username, then posts the request
 * to the shared Request handler after a delay from getDelay, which spaces out repeat logins for
 * the same username. onResponse turns a 201 body into the current User and saves the request time
 * and username that getDelay reads next time; a 400 with the error code "user.is.inactivated" is
 * passed on as its own message. Every listener callback is posted through Request.getHandler().
 */
package com.soldatix.connect.commons.requests;

import android.content.SharedPreferences;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the user login. It generates request to IAM to validate user. On success
 * current {@link User} object is updated with the data received from
 * IAM.
 */
public class LoginUserRequest implements Callback {

  //Static Variables
  private static final String TAG = LoginUserRequest.class.getSimpleName();
  private static final String ERROR_MESSAGE_LOGIN_FAILED = "Login Failed";
  /**
   * Seven seconds in milliseconds: the shortest gap getDelay allows between two login checks for
   * the same username.
   */
  private static final long CHECK_LOGIN_INTERVAL_THRESHOLD = 7 * 1000;

  //Variables
  private LoginUserRequestListener mLoginRequestListener;
  private String mUserName;

  /**
   * This method hits IAM and validates the user. Possible responses are success or failure.
   *
   * @param userName The username.
   * @param password The password.
   * @param loginUserRequestListener The Listener.
   */
  public void validateUser(String userName, String password,
      LoginUserRequestListener loginUserRequestListener) {
    // Both fields must be set before postDelayed is called, because getDelay() runs right away and
    // reads mUserName, and the delayed runnable and onResponse read them later.
    mLoginRequestListener = loginUserRequestListener;
    mUserName = userName;

    // The delay is computed once, when the runnable is posted, not when it runs.
    Request.getHandler().postDelayed(() -> {
      HttpUrl url = prepareURL();
      try {
        new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(
            getPostBody(mUserName, password)).setIsInPage(true).build().makeAsyncRequest(this);
      } catch (Exception ex) {
        Log.e(TAG, ex.toString());
        // A status code of 0 with an empty message means no HTTP response was received.
        sendFailure(0, "");
      }
    }, getDelay());
  }

  private long getDelay() {
    SharedPreferences sharedPreferences =
        SoldatixConnectApplication.getAppSharedPreferences();
    String lastUserName = sharedPreferences.getString("LAST_USERNAME", "");
    // -1 means no login check has been stored yet.
    long timeStamp = sharedPreferences.getLong("LAST_LOGIN_CHECK", -1);
    // Usernames are compared ignoring case; a different username is never delayed.
    if(lastUserName.equalsIgnoreCase(mUserName)) {
      long timeInterval = System.currentTimeMillis() - timeStamp;
      if (timeInterval >= CHECK_LOGIN_INTERVAL_THRESHOLD) {
        return 0;
      } else {
        // Example: the last check was 3000 ms ago, so the request waits 7000 - 3000 = 4000 ms.
        return CHECK_LOGIN_INTERVAL_THRESHOLD - timeInterval;
      }
    }
    return 0;
  }

  /**
   * Called only after a 201 response whose body parses as JSON, so failed logins do not restart
   * the throttle window.
   */
  private void storeRequestTime() {
    long timeStamp = System.currentTimeMillis();
    SharedPreferences sharedPreferences =
        SoldatixConnectApplication.getAppSharedPreferences();
    sharedPreferences.edit().putLong("LAST_LOGIN_CHECK", timeStamp)
        .apply();
    sharedPreferences.edit().putString("LAST_USERNAME", mUserName)
        .apply();
  }

  HttpUrl prepareURL() {
    return Request.getDefaultIAMUrlBuilder()
        .addPathSegment("token")
        .build();
  }

  @Override public void onFailure(IOException e) {
    sendFailure(0, "");
  }

  @Override public void onResponse(Response response) throws IOException {
    // Only 201 counts as success; any other 2xx code falls through to the final failure branch.
    if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_CREATED) {/*201 Response*/
      String jsonString = response.body();
      try {
        JSONObject jsonObject = new JSONObject(jsonString);
        storeRequestTime();
        User.getCurrentUser().populateFromJSONObject(jsonObject);
        if (User.getCurrentUser() != null) {
          // The email fields and storeUser() run on the handler thread before the listener is
          // told, so the stored user is complete when loginSuccessful() fires.
          Request.getHandler().post(() -> {
            User.getCurrentUser().setEmail(mUserName);
            User.getCurrentUser().setLastEmail(mUserName);
            User.getCurrentUser().storeUser();
            mLoginRequestListener.loginSuccessful();
          });
        } else {
          sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
        }
      } catch (JSONException e) {
        sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
      }
    } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {/*400 Response*/
      String jsonString = response.body();
      Log.i("400 response", jsonString);
      try {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray jsonArray = jsonObject.getJSONArray("errors");
        // Only the first entry in "errors" is checked; an empty array or any other code gives the
        // generic message.
        if (jsonArray.length() > 0) {
          JSONObject object = jsonArray.getJSONObject(0);
          if (object.getString("code").equals("user.is.inactivated")) {
            sendFailure(response.code(), "user.is.inactivated");
          } else {
            sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
          }
        } else {
          sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
        }
      } catch (JSONException e) {
        sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
      }
    } else {
      sendFailure(response.code(), ERROR_MESSAGE_LOGIN_FAILED);
    }
  }

  /**
   * Builds {"data":{"type":"token","attributes":{"username":...,"password":...}}}, or returns null
   * if a put fails.
   */
  String getPostBody(String userName, String password) {
    JSONObject jsonObject = new JSONObject();
    JSONObject dataObject = new JSONObject();
    try {
      dataObject.put("type", "token");
      JSONObject attributesObject = new JSONObject();
      attributesObject.put("username", userName);
      attributesObject.put("password", password);
      dataObject.put("attributes", attributesObject);
      jsonObject.put("data", dataObject);
    } catch (JSONException e) {
      Log.e(TAG, e.toString());
      return null;
    }
    return jsonObject.toString();
  }

  /**
   * Posting keeps every failure callback on the handler's thread, even when onFailure or
   * onResponse is called from elsewhere.
   */
  private void sendFailure(final int statusCode, final String errorMessage) {
    Request.getHandler()
        .post(() -> mLoginRequestListener.loginFailed(statusCode, errorMessage));
  }

  /**
   * Inner Interface for Callbacks (methods mentioned in request).
   */
  public interface LoginUserRequestListener {

    /** This method is called in case login is successful. */
    void loginSuccessful();

    /**
     * This method is called in case login request fails.
     *
     * @param statusCode The http status code.
     * @param errorMessage Error message specific to the request .
     */
    void loginFailed(int statusCode, String errorMessage);
  }
}
