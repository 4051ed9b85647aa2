package com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq;

import android.util.Log;

import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.entities.AppFaq;
import com.soldatix.connect.commons.entities.FaqData;
import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAppFaqRequest implements Callback
{
    private static final String TAG = GetAppFaqRequest.class.getSimpleName();
    private AppFaqDataRequestListener mListener;

    /**
     * This method sends the request for the app FAQ data.
     */
    void getAppFaqData(AppFaqDataRequestListener appFaqRequestListener)
    {
        // With no listener there is nobody to report to, so no request is sent.
        if (appFaqRequestListener == null)
        {
            return;
        }
        mListener = appFaqRequestListener;
        HttpUrl url = prepareUrl();
        HashMap<String, String> headerMapApiV1 = Request.getDefaultHeaderMapApiV1();
        Request req = new Request.Builder(Request.HttpRequestMethod.GET, url).
                addHeaders(headerMapApiV1).setIsCachedResponseInOffline(true).build();
        req.makeAsyncRequest(this);
    }

    /**
     * This method used to create the url.
     */
    HttpUrl prepareUrl()
    {
        return Request.getDefaultBFFUrlBuilder()
                .addPathSegment("appFaqScreen")
                .addPathSegment("getAppFaq")
                .build();
    }

    /**
     * This method will be used to send the
     * failure event.
     */
    private void sendFailure()
    {
        // The failure is posted through Request's handler instead of being called directly on the
        // callback's thread.
        Request.getHandler().post(() -> mListener.onGetAppFaqDataRequestFail());
    }

    /**
     * This method will be called when the failure occurs while execute the request.
     */
    @Override
    public void onFailure(IOException e)
    {
        sendFailure();
    }

    /**
     * This method will be called when the response is received.
     */
    @Override
    public void onResponse(Response response) throws IOException
    {
        if (response.isSuccessful())
        {
            final List<AppFaq> appFaqList = parseFaqDataResponse(response.body());
            // A parse error (null) and an empty list are both reported as failures, so the success
            // callback always gets at least one entry.
            if (appFaqList == null || appFaqList.isEmpty())
            {
                sendFailure();
                return;
            }
            Request.getHandler().post(() -> mListener.onGetAppFaqDataRequestSuccess(appFaqList));
        }
        else
        {
            sendFailure();
        }
    }

    /**
     * This method is used to parse the app FAQ json.
     */
    List<AppFaq> parseFaqDataResponse(String body)
    {
        // The result is flat: each section title is followed by its questions. For example,
        // section A with 2 questions and section B with 1 question give 5 entries: A, q, q, B, q.
        List<AppFaq> appFaqList = new ArrayList<>(0);
        try
        {
            JSONObject faqDataJsonObject = new JSONObject(body);
            // A missing "sections", "title" or "questions" key throws and makes the whole result
            // null.
            JSONArray sectionsJsonArray = faqDataJsonObject.getJSONArray("sections");
            if (sectionsJsonArray.length() > 0)
            {
                for (int loop = 0; loop < sectionsJsonArray.length(); loop++)
                {
                    AppFaq appFaq = new AppFaq();
                    JSONObject appFaqJsonObject = sectionsJsonArray.getJSONObject(loop);
                    String title = appFaqJsonObject.getString("title");
                    appFaq.setTitle(title);
                    appFaqList.add(appFaq);
                    JSONArray questionsJsonArray = appFaqJsonObject.getJSONArray("questions");
                    if (sectionsJsonArray.length() > 0)
                    {
                        for (int questionsLoop = 0; questionsLoop < questionsJsonArray.length(); questionsLoop++)
                        {
                            AppFaq faqData = new AppFaq();
                            faqData.setFaqData(FaqData.parseFaqData(questionsJsonArray.getJSONObject(questionsLoop)));
                            appFaqList.add(faqData);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // the caller reports the failure for a null result
            Log.e(TAG, e.toString());
            return null;
        }
        return appFaqList;
    }

    public interface AppFaqDataRequestListener
    {
        /**
         * This method will be called once the web service executed
         * successfully and the response is successfully parsed.
         *
         * @param appFaqList the List of {@link AppFaq}
         */
        void onGetAppFaqDataRequestSuccess(List<AppFaq> appFaqList);

        /**
         * This method will be called if the request is failed to
         * call the web service and the response is not successfully
         * parsed
         */
        void onGetAppFaqDataRequestFail();
    }
}
