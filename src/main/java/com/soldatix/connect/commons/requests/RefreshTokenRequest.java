package com.soldatix.connect.commons.requests;

import android.util.Log;

import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the refresh token API call.
 */
public class RefreshTokenRequest {

  //Static Variables
  private static final String TAG = RefreshTokenRequest.class.getSimpleName();

  //Variables
  private User mUser;

  /**
   * This method hits IAM and refreshes the token using refresh token.
   *
   * @param user The {@link User}.
   * @return response The {@link Response}.
   * @throws IOException IOException
   */
  public Response refreshTokenSynchronous(User user) throws IOException {
    // Synchronous, so it blocks the calling thread; the response goes back to the caller unparsed.
    mUser = user;
    HttpUrl url = Request.getDefaultIAMUrlBuilder().addPathSegment("token").build();
    return new Request.Builder(Request.HttpRequestMethod.POST, url).requestBody(getPostBody())
        .setIsInPage(true)
        .build()
        .makeSyncRequest();
  }

  private String getPostBody() {
    JSONObject jsonObject = new JSONObject();
    JSONObject dataObject = new JSONObject();
    try {
      dataObject.put("type", "token");
      JSONObject attributesObject = new JSONObject();
      // The refresh token of the given user is traded for a new token at the same IAM "token"
      // endpoint used by login.
      attributesObject.put("refresh_token", mUser.getRefreshToken());
      dataObject.put("attributes", attributesObject);
      jsonObject.put("data", dataObject);
    } catch (JSONException e) {
      Log.e(TAG, e.toString());
      return null;
    }
    return jsonObject.toString();
  }
}
