/*
 * Fetches usage history over HTTP and reports the parsed result to one listener. getHistoryDetails
 * checks its inputs, builds a GET URL from three path segments of linkPathSegment plus iprId and
 * articleNumber query parameters, and starts an async request with this object as the callback.
 * Success and every failure path post to Request.getHandler(), so listener methods run on that
 * handler's thread.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.historicaldatascreen;

import android.text.TextUtils;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.HistoryUsageDetail;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataRequest implements Callback
{
  private HistoryDataRequestListener mListener;

  void getHistoryDetails(String linkPathSegment, String iprId, String articelNo, HistoryDataRequestListener listener)
  {
    // Stored before the checks so sendFailure can report; with a null listener, sendFailure's null
    // check makes the failure silent.
    mListener = listener;
    if(listener == null || TextUtils.isEmpty(linkPathSegment) || TextUtils.isEmpty(articelNo) || TextUtils.isEmpty(iprId))
    {
      sendFailure();
      return ;
    }
    HttpUrl url = prepareUrl(linkPathSegment, iprId, articelNo);
    HashMap<String, String> headers = Request.getDefaultHeaderMapApiV1();
    Request request = new Request.Builder(Request.HttpRequestMethod.GET, url)
        .addHeaders(headers)
        .build();
    request.makeAsyncRequest(this);
  }

  @Override
  public void onFailure(IOException e) {
    sendFailure();
  }

  @Override
  public void onResponse(Response response)
  {
    if (response.isSuccessful()) {
      try {
        // Parsing happens on the callback thread, and only delivery of the result is posted.
        final HistoryUsageDetail historyUsageObject = parseResponse(response.body());
        Request.getHandler().post(() -> {
          mListener.onHistoryDataSuccess(historyUsageObject);
        });
      }
      catch (JSONException e) {
        sendFailure();
      }
    }
    else {
      sendFailure();
    }
  }

  HttpUrl prepareUrl(String linkPathSegment, String iprId, String articelNo) {
    // Only the first three pieces of the split are used; for example, "a/b/c" gives segments a, b
    // and c, and a leading slash gives an empty first piece. The query values are added as already
    // encoded, so they are not escaped here.
    String[] stringArray = linkPathSegment.split("/");
    HttpUrl.Builder urlBuilder = Request.getDefaultBFFUrlBuilder()
        .addPathSegment(stringArray[0])
        .addPathSegment(stringArray[1])
        .addPathSegment(stringArray[2])
        .addEncodedQueryParameter("iprId", iprId)
        .addEncodedQueryParameter("articleNumber", articelNo);
    return urlBuilder.build();
  }

  HistoryUsageDetail parseResponse(String body) throws JSONException
  {
    return HistoryUsageDetail.parseHistoryDetail(new JSONObject(body));
  }

  private void sendFailure()
  {
    Request.getHandler().post(() -> {
      if (mListener != null)
      {
        mListener.onHistoryDataFailed();
      }
    });
  }

  public interface HistoryDataRequestListener {
    void onHistoryDataSuccess(HistoryUsageDetail historyUsageObject);

    void onHistoryDataFailed();
  }
}
