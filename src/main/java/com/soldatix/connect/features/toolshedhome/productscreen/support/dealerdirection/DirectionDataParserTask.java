package com.soldatix.connect.features.toolshedhome.productscreen.support.dealerdirection;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * This class is use for parsing JSONObject data into list of HashMap, this is background thread
 */
public class DirectionDataParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

    public static final String TAG = DirectionDataParserTask.class.getSimpleName();
    private ParserListener mParserListener;
    private boolean mParseFailed;

    public DirectionDataParserTask(ParserListener parserListener) {
        mParserListener = parserListener;
    }

    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

        // Stays null when the JSON text cannot be built, and onPostExecute then reports a failure.
        List<List<HashMap<String, String>>> routes = null;

        try {
            JSONObject jObject = new JSONObject(jsonData[0]);
            DirectionDataParser parser = new DirectionDataParser();

            // Starts parsing data
            routes = parser.parse(jObject);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Reported on the main thread from onPostExecute, in place of onParseSuccess.
            mParseFailed = true;
        }
        return routes;
    }

    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
        // Runs on the main thread after doInBackground and reports either failure or success.
        if (mParseFailed) {
            mParserListener.onParseFail();
        } else {
            mParserListener.onParseSuccess(result);
        }
    }

    public interface ParserListener {
        void onParseSuccess(List<List<HashMap<String, String>>> result);
        void onParseFail();
    }
}
