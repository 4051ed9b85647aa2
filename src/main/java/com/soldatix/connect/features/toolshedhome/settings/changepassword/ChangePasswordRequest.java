/*
 * Posts the user's old and new passwords to the identity-service path users/{id}/password and
 * reports the outcome to a ChangePasswordRequestListener. changePassword stores the listener and
 * builds the URL, the JSON body and the default headers. It then starts an asynchronous request
 * whose onResponse or onFailure callback posts the result through Request's handler. Only status
 * 204 counts as success.
 */
package com.soldatix.connect.features.toolshedhome.settings.changepassword;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest implements Callback {
  private static final String TAG = "ChangePasswordRequest";
  /**
   * Set by changePassword before the request starts and read by every callback, so each instance
   * serves one listener at a time.
   */
  private ChangePasswordRequestListener mChangePasswordRequestListener;

  void changePassword(final String oldPassword, final String newPassword,
                      ChangePasswordRequestListener changePasswordRequestListener) {
    mChangePasswordRequestListener = changePasswordRequestListener;
    HttpUrl url = prepareURL(User.getCurrentUser().getUserID());
    HashMap<String, String> headersMap = Request.getDefaultHeaderMapApiV1();
    try {
      Request passwordChangeRequest = new Request
              .Builder(Request.HttpRequestMethod.POST, url)
              .requestBody(getPostBody(oldPassword, newPassword))
              .addHeaders(headersMap)
              .setIsInPage(true)
              .build();
      passwordChangeRequest.makeAsyncRequest(this);
    } catch (Exception e) {
      // Any exception while building or starting the request is reported as a failure with an
      // empty message.
      sendFailure("");
    }
  }

  private void sendFailure(final String errorMessage) {
    // Results are delivered through Request's handler rather than on the thread that runs the
    // callback.
    Request.getHandler().post(() -> mChangePasswordRequestListener
            .onChangePasswordFailed(errorMessage));
  }

  private HttpUrl prepareURL(final String userID) {
    return Request.getDefaultIAMUrlBuilder()
            .addPathSegment("users")
            .addPathSegment(userID)
            .addPathSegment("password")
            .build();
  }

  private String getPostBody(final String oldPassword, final String newPassword) {
    JSONObject postDataJSON = new JSONObject();
    JSONObject data = new JSONObject();

    try {
      data.put("type", "users");
      JSONObject attributes = new JSONObject();
      attributes.put("old_password", oldPassword);
      attributes.put("new_password", newPassword);
      // The confirmation field repeats the new password, because the screen collects it only once.
      attributes.put("confirmed_new_password", newPassword);
      data.put("attributes", attributes);
      postDataJSON.put("data", data);
    } catch (JSONException jsonEx) {
      Log.e(TAG, jsonEx.toString());
      // A JSON error yields a null body instead of a partial one.
      return null;
    }
    return postDataJSON.toString();
  }

  @Override
  public void onFailure(IOException e) {
    sendFailure("");
  }

  @Override
  public void onResponse(Response response) throws IOException {
    if (response.code() == 204) {
      Request.getHandler().post(() -> mChangePasswordRequestListener.onChangePasswordSuccess());
    } else {
      // Any other status becomes the failure message as text; for example, 401 becomes "401".
      sendFailure(String.valueOf(response.code()));
    }
  }

  /**
   * Interface to send back the result of change password to show on UI
   */
  public interface ChangePasswordRequestListener {
    void onChangePasswordSuccess();

    void onChangePasswordFailed(String errorMessage);
  }
}
