package com.soldatix.connect.features.toolshedhome.landingscreen.demovideo;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 This class is used to fetch the url for the Demo video within the application.
 */
public class GetDemoVideoUrl implements Callback {

  private static final String TAG = GetDemoVideoUrl.class.getSimpleName();

  private RequestListener mListener;

  /**
   Initiates the call to fetch the url for the video from the server.

   @param listener to interact with the different responses to the call.
   */
  public void getUrl(RequestListener listener) {
    // With no listener, the failure is posted, but mListener is still null, so nothing is
    // delivered.
    if (listener == null) {
      sendFailure("");
      return;
    }
    mListener = listener;
    HttpUrl url = prepareUrl();
    HashMap<String, String> headers = Request.getOpenApiHeaderMapV1();
    Request request =
        new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers).setIsSilent(true)
            .setIsInPage(true).build();
    request.makeAsyncRequest(this);
  }

  /**
   A generic method that sends the failure response back to the listener.
   @param errorCode specifies the type of fetching error occured.
   */
  private void sendFailure(String errorCode) {
    // Failures are posted through Request's handler so the listener runs there, like success,
    // whichever thread reported the error.
    Request.getHandler().post(() -> {
      if (mListener != null) {
        mListener.onFailure(errorCode);
      }
    });
  }

  /**
   Prepares the API url for making request to the server. Appends the following
   pathsegments to the default BFF url:-
   <ul>
   <li>landingscreen</li>
   <li>demovideo</li>
   </ul>
   @return the prepared HTTP url.
   */
  private HttpUrl prepareUrl() {
    return Request.getDefaultBFFUrlBuilder()
        .addPathSegment("landingscreen").addPathSegment("demovideo")
        .build();
  }

  @Override public void onFailure(IOException e) {
    // Network errors report an empty error code, while HTTP failures report the status code.
    sendFailure("");
  }

  /**
   A callback executed upon receipt an acknowledgement / response from the HTTP webserver for the
   url-request.
   Parses the JSON Response and delivers the callbacks for success / failure of
   the request.
   @param response response received from the server.
   */
  @Override public void onResponse(Response response) throws IOException {
    if (response.isSuccessful()) {
      String data = response.body();
      String videoUrl = parseResponse(data);
      // Parsing happens on the callback thread; only delivery to the listener is posted.
      Request.getHandler().post(() -> {
        // A missing or empty demovideoUrl in a successful response is reported as a failure
        // carrying the HTTP code.
        if (!TextUtils.isEmpty(videoUrl)) {
          // mListener is not checked for null here, unlike in sendFailure; getUrl always sets it
          // before this request is sent.
          mListener.onSuccess(videoUrl);
        } else {
          sendFailure(String.valueOf(response.code()));
        }
      });
    } else {
      sendFailure(String.valueOf(response.code()));
    }
  }

  /**
   Parses the JSON response received from the server.
   @param jsonData received from the server.
   @return the url fetched from the JSON, or null if it cannot be parsed.
   */
  private String parseResponse(String jsonData) {
    try {
      JSONObject jsonObject = new JSONObject(jsonData);
      // Throws if the key is absent, which the catch turns into null.
      return jsonObject.getString("demovideoUrl");
    } catch (Exception e) {
      Log.e(TAG, e.toString());
      return null;
    }
  }

  /**
   Interface used to deliver response callbacks for the asynchronous requests.
   Mainly used to handle the success and the failure cases for the request.
   */
  public interface RequestListener {
    void onSuccess(String videoUrl);

    void onFailure(String errorCode);
  }
}
