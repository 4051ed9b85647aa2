/*
 * Fetches the how-to video list in two chained YouTube Data API calls. getHowToVideos sends an
 * async GET for the playlist items, and onResponse pulls each item's video ID. A
 * GetYouTubeVideosInfoRequest then fetches details for those IDs, with this object as its
 * listener. The results come back through the info-request callbacks and are forwarded to the
 * listener held in mListener, so a second call on the same instance replaces the stored listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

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

public class GetHowToVideosRequest implements Callback, GetYouTubeVideosInfoRequest.HowToVideosRequestListener {

    public static final String PLAYLIST_ID = "PL-jegeqmkfJ8kVcJFOAuoGG16OQ5KDlsi";

    /**
     * Set only by getHowToVideos, and every later callback dereferences it, so the callbacks
     * assume getHowToVideos ran first with a non-null listener.
     */
    private GetHowToVideosRequest.HowToVideosRequestListener mListener;

    /**
     * A null listener makes this a no-op: no request is sent and no callback is ever made.
     */
    public void getHowToVideos(GetHowToVideosRequest.HowToVideosRequestListener listener) {
        if (listener != null) {
            this.mListener = listener;
            HttpUrl url = prepareUrl();

            HashMap<String, String> headers = new HashMap<>();
            // Google APIs match these two headers against the key's Android app restrictions; both
            // values come from CommonUtils.
            headers.put("X-Android-Package", CommonUtils.getAppPackageName());
            headers.put("X-Android-Cert", CommonUtils.getSHA1());

            new Request.Builder(Request.HttpRequestMethod.GET, url).addHeaders(headers).build().makeAsyncRequest(this);
        }
    }

    /**
     * The base URL can be overridden with the soldatix.google.apis.url system property and falls
     * back to googleapis.com. maxResults=50 caps one response at 50 playlist items, and no further
     * page is requested.
     */
    HttpUrl prepareUrl() {
       HttpUrl url = HttpUrl.get(System.getProperty("soldatix.google.apis.url", "https://www.googleapis.com")).newBuilder()
                .addPathSegment("youtube")
                .addPathSegment("v3")
                .addPathSegment("playlistItems")
                .addEncodedQueryParameter("part", "snippet,contentDetails")
                .addEncodedQueryParameter("maxResults", "50")
                .addEncodedQueryParameter("playlistId", PLAYLIST_ID)
                .addEncodedQueryParameter("key", "YOUR_YOUTUBE_API_KEY")
                .build();

        return url;
    }

    /**
     * Failures are posted through Request.getHandler() instead of being called on the thread that
     * delivered the network callback.
     */
    private void sendFailure() {
        Request.getHandler().post(() -> mListener.onGetHowToVideosRequestFail());
    }

    @Override
    public void onFailure(IOException exception) {
        sendFailure();
    }

    @Override
    public void onResponse(com.soldatix.connect.commons.entities.Response response) throws IOException {
        // A non-success status, an IOException and malformed JSON all end in the same single fail
        // callback.
        if (response.isSuccessful()) {
            String body = response.body();

            try {
                List<String> ids = parseResponse(body);
                new GetYouTubeVideosInfoRequest().getHowToVideosInfo(this, ids);
            } catch (JSONException e) {
                sendFailure();
            }
            return;
        }
        sendFailure();
    }

    /**
     * Throws JSONException if items is absent or if any item lacks contentDetails.videoId. An
     * empty items array yields an empty list, which is still passed on to the info request.
     */
    private List<String> parseResponse(String body) throws JSONException {
        JSONObject rootObject = new JSONObject(body);
        JSONArray items = rootObject.getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int index = 0; index < items.length(); index++) {
            JSONObject videoObject = items.getJSONObject(index);
            ids.add(videoObject.getJSONObject("contentDetails").getString("videoId"));
        }
        return ids;
    }

    @Override
    public void onGetVideosInfoRequestSuccess(List<VideoDetails> videoDetailsList) {
        mListener.onGetHowToVideosRequestSuccess(videoDetailsList);
    }

    @Override
    public void onGetVideosInfoRequestFail() {
        mListener.onGetHowToVideosRequestFail();
    }

    public interface HowToVideosRequestListener {
        void onGetHowToVideosRequestSuccess(List<VideoDetails> videoDetailsList);

        void onGetHowToVideosRequestFail();
    }
}
