package com.soldatix.connect.commons.requests;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * This class handles the GetUserInfo Request. {@link User} object gets updated once the user info
 * retrieved from IAM.
 */
public class GetUserInfoRequest implements Callback {

  //Variables
  private GetUserInfoRequestListener mGetUserInfoRequestListener;

  /**
   * This method hits IAM, gets user info and populates the current {@link User} object.
   *
   * @param getUserInfoRequestListener The listener.
   */
  public void getUserInfo(GetUserInfoRequestListener getUserInfoRequestListener) {
    mGetUserInfoRequestListener = getUserInfoRequestListener;
    // The current user's ID becomes a path segment, e.g. .../users/{id}?include=groups.
    HttpUrl url = prepareURL(User.getCurrentUser().getUserID());
    HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();
    try {
      // Building or sending can throw before any callback is set up; that case is reported as a
      // failure.
      new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headerMap).setIsInPage(
          true).build().makeAsyncRequest(this);
    } catch (Exception ex) {
      sendFailure();
    }
  }

  /**
   * Null listener check, so a failure is dropped silently when no listener was given.
   */
  private void sendFailure() {
    if (mGetUserInfoRequestListener != null) {
      Request.getHandler()
          .post(() -> mGetUserInfoRequestListener.onGetUserInfoFailed());
    }
  }

  HttpUrl prepareURL(String userID) {
    return Request.getDefaultIAMUrlBuilder()
        .addPathSegment("users")
        .addPathSegment(userID)
        .addEncodedQueryParameter("include", "groups")
        .build();
  }

  @Override public void onFailure(IOException e) {
    sendFailure();
  }

  @Override public void onResponse(com.soldatix.connect.commons.entities.Response response)
      throws IOException {
    // Only 200 counts as success; any other code, including other 2xx codes, fails.
    if (response.code() == HttpURLConnection.HTTP_OK) {
      String jsonString = response.body();
      // Parsing runs on the network callback thread; only the listener call is posted to the
      // handler.
      User.getCurrentUser().populateUserDetailsFromJSONObject(jsonString);
      if (mGetUserInfoRequestListener != null) {
        Request.getHandler()
            .post(() -> mGetUserInfoRequestListener.onGetUserInfoSuccess());
      }
    } else {
      sendFailure();
    }
  }

  /**
   * The interface has different callback methods related to {@link GetUserInfoRequest}.
   */
  public interface GetUserInfoRequestListener {

    /** This method tells that the getUserInfo call to IAM was successful. */
    void onGetUserInfoSuccess();

    /** This method tells that the getUserInfo call to IAM has failed. */
    void onGetUserInfoFailed();
  }
}
