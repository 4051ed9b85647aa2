/*
 * Sends an in-page GET to the IAM users/exists endpoint, with the e-mail as the username query
 * parameter. The HTTP status becomes a listener callback posted on Request's handler. A 200 or 404
 * is a success carrying USER_EXIST or USER_NOT_EXIST. A 400 is a failure carrying the first error
 * code from the body. Any other status, or a transport IOException, is a failure with an empty
 * string. The listener is kept in one field, so each call replaces it.
 */
package com.soldatix.connect.commons.requests;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.utils.Constants;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks IAM whether an account exists for an e-mail address. 200 means it exists, 404 that it does
 * not; a 400 reports the first IAM error code to the failure callback.
 */
public class CheckEmailAccountExistRequest implements Callback {

  private ValidateEmailRequestListener mListener;

  public void checkIfEmailExist(String email, ValidateEmailRequestListener listener) {
    if (listener != null) {
      mListener = listener;
      new Request.Builder(Request.HttpRequestMethod.GET, prepareUrl(email)).setIsInPage(true)
          .build()
          .makeAsyncRequest(this);
    }
  }

  /**
   * The address is added as a query parameter, so HttpUrl's builder encodes it rather than it
   * being spliced into the path.
   */
  HttpUrl prepareUrl(String email) {
    return Request.getDefaultIAMUrlBuilder()
        .addPathSegment("users")
        .addPathSegment("exists")
        .addQueryParameter("username", email)
        .build();
  }

  /**
   * Static so a listener can classify the string it received in emailCheckFailed without holding a
   * request instance.
   */
  public static boolean isEmailDomainBlocked(String errorCode) {
    return Constants.IAMErrorCodes.ERROR_CODE_EMAIL_DOMAIN_BLOCKED.equals(errorCode);
  }

  @Override public void onResponse(Response response) throws IOException {
    // Status codes are compared exactly, so another 2xx such as 204 falls through to the
    // empty-string failure.
    if (response.code() == 200) {
      sendSuccess(ServiceResponseCode.USER_EXIST);
    } else if (response.code() == 404) {
      sendSuccess(ServiceResponseCode.USER_NOT_EXIST);
    } else if (response.code() == 400) {
      sendFailure(parseErrorCode(response.body()));
    } else {
      sendFailure("");
    }
  }

  @Override public void onFailure(IOException e) {
    sendFailure("");
  }

  /**
   * Reads errors[0].code from a body like {"errors":[{"code":"X"}]}. An empty array, a missing key
   * or a body that is not JSON yields "", the same value used for non-400 failures.
   */
  private String parseErrorCode(String body) {
    try {
      JSONArray errorArray = new JSONObject(body).getJSONArray("errors");
      return errorArray.length() > 0 ? errorArray.getJSONObject(0).getString("code") : "";
    } catch (JSONException jsonException) {
      return "";
    }
  }

  private void sendSuccess(ServiceResponseCode responseCode) {
    Request.getHandler().post(() -> mListener.emailCheckSuccess(responseCode));
  }

  private void sendFailure(String errorMessage) {
    Request.getHandler().post(() -> mListener.emailCheckFailed(errorMessage));
  }

  public enum ServiceResponseCode {
    USER_EXIST, USER_NOT_EXIST
  }

  public interface ValidateEmailRequestListener {
    void emailCheckSuccess(ServiceResponseCode responseCode);

    void emailCheckFailed(String errorMessage);
  }
}
