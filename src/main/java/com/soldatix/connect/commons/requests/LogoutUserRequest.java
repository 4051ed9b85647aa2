package com.soldatix.connect.commons.requests;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * This class handles the user logout. It generates request to IAM to logout. On success current
 * {@link User} object is reset.
 */
public class LogoutUserRequest implements Callback {

  //Static Variables
  private static final String TAG = LogoutUserRequest.class.getSimpleName();

  //Variables
  private LogoutUserRequestListener mLogoutRequestListener;

  /**
   * This method hits IAM and logs out the user. Possible responses are success or failure.
   *
   * @param logoutUserRequestListener The Listener.
   */
  public void logoutUser(LogoutUserRequestListener logoutUserRequestListener) {
    // Uses the user current at call time; the access token becomes a path segment of the DELETE
    // URL.
    mLogoutRequestListener = logoutUserRequestListener;
    User currentUser = User.getCurrentUser();
    HttpUrl url = prepareUrl(currentUser);
    HashMap<String, String> headerMap = prepareHeaderMap(currentUser);
    try {
      new Request.Builder(Request.HttpRequestMethod.DELETE, url).requestBody("")
          .addHeaders(headerMap).setIsInPage(true).build().makeAsyncRequest(this);
    } catch (Exception ex) {
      Log.e(TAG, ex.toString());
      sendFailure();
    }
  }

  HashMap<String, String> prepareHeaderMap(User user) {
    HashMap<String, String> headerMap = new HashMap<>();
    headerMap.put("Authorization-Provider", user.getProvider());
    return headerMap;
  }

  HttpUrl prepareUrl(User user) {
    return Request.getDefaultIAMUrlBuilder().addPathSegment("token")
        .addEncodedPathSegment(user.getAccessToken())
        .build();
  }

  @Override public void onFailure(IOException e) {
    // Delivered through sendFailure, which posts to the handler.
    sendFailure();
  }

  @Override public void onResponse(Response response) throws IOException {
    // Only 204 counts as success. User logout and cart reset happen on the handler thread before
    // the listener call.
    if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {/*204 success Response*/
      Request.getHandler().post(() -> {
        User.getCurrentUser().logout();
        Cart.getCartInstance().resetCart();
        mLogoutRequestListener.logoutSuccessful();
      });
    } else {
      sendFailure();
    }
  }

  private void sendFailure() {
    Request.getHandler().post(() -> mLogoutRequestListener.logoutFailed());
  }

  /**
   * Inner Interface for Callbacks (methods mentioned in request).
   */
  public interface LogoutUserRequestListener {

    /** This method is called in case sign out is successful. */
    void logoutSuccessful();

    /** This method is called in case sign out request fails. */
    void logoutFailed();
  }
}
