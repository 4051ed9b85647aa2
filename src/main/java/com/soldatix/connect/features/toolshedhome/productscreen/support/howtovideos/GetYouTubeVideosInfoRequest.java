/*
 * Second step of the how-to video fetch. Given video IDs, it sends one async GET to the YouTube
 * videos endpoint, parses each returned item into a VideoDetails and reports the list or a failure
 * to the stored listener. Every outcome is posted through Request.getHandler(), so the listener is
 * not called on the thread that delivers onResponse or onFailure. The listener is kept in
 * mListener when the request is sent.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.VideoDetails;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetYouTubeVideosInfoRequest implements Callback {

    private static final String TAG = GetYouTubeVideosInfoRequest.class.getSimpleName();
    private GetYouTubeVideosInfoRequest.HowToVideosRequestListener mListener;

    /**
     * Called by GetHowToVideosRequest after it has parsed the playlist IDs; a null listener means
     * nothing is sent.
     */
    void getHowToVideosInfo(GetYouTubeVideosInfoRequest.HowToVideosRequestListener listener, List<String> ids) {
        if (listener != null) {
            this.mListener = listener;
            HttpUrl url = prepareUrl(ids);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Android-Package", CommonUtils.getAppPackageName());
            headers.put("X-Android-Cert", CommonUtils.getSHA1());

            new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers).build().makeAsyncRequest(this);
        }
    }

    /**
     * IDs are joined with commas, so ["a1", "b2"] becomes id=a1,b2 and all the videos are fetched
     * in one call. The fields parameter trims each item to its id, title, high thumbnail and
     * duration, which is all that VideoDetails.parseJsonObject receives.
     */
    private HttpUrl prepareUrl(List<String> ids) {
        HttpUrl url = HttpUrl.get(System.getProperty("soldatix.google.apis.url", "https://www.googleapis.com")).newBuilder()
                .addPathSegment("youtube")
                .addPathSegment("v3")
                .addPathSegment("videos")
                .addEncodedQueryParameter("part", "snippet,contentDetails")
                .addEncodedQueryParameter("id", TextUtils.join(",", ids))
                .addEncodedQueryParameter("maxResults", "50")
                .addEncodedQueryParameter("fields", "items(id,snippet(title,thumbnails/high),contentDetails/duration)")
                .addEncodedQueryParameter("key", "YOUR_YOUTUBE_API_KEY")
                .build();

        return url;
    }

    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetVideosInfoRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {

        // A non-success status code skips parsing and reports failure.
        if (response.isSuccessful()) {
            String body = response.body();

            try {
                List<VideoDetails> details = parseResponse(body);
                if(null == details){
                    sendFailure();
                    return;
                }
                // The lambda captures details, so success reaches the listener through the handler
                // just as the failure path does.
                Request.getHandler().post(() -> mListener.onGetVideosInfoRequestSuccess(details));
            } catch (JSONException e) {
                // The parse error is logged under TAG before the failure callback.
                Log.e(TAG, e.toString());
                sendFailure();
            }

            return;
        }
        sendFailure();
    }

    /**
     * Items keep their response order. A missing items array throws JSONException, while an empty
     * one yields an empty list that is reported as success.
     */
    private List<VideoDetails> parseResponse(String body) throws JSONException {
        JSONObject rootObject = new JSONObject(body);
        JSONArray items = rootObject.getJSONArray("items");
        List<VideoDetails> details = new ArrayList<>();
        for (int index = 0; index < items.length(); index++) {
            JSONObject videoObject = items.getJSONObject(index);
            details.add(VideoDetails.parseJsonObject(videoObject));
        }
        return details;
    }

    public interface HowToVideosRequestListener {
        void onGetVideosInfoRequestSuccess(List<VideoDetails> videoDetailsList);

        void onGetVideosInfoRequestFail();
    }
}
