/*
 * Parses help content for manual input: a required list of image URLs plus optional article
 * numbers and help paragraphs. If imgUrls is missing or an element lacks url, JSONException ends
 * the parse.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains information regarding Manual Inputs
 */
public class ManualInputDetails {

    private List<String> mImgUrls;
    /**
     * Start as empty lists so that absent keys leave empty lists rather than null; mImgUrls has no
     * default but parseData always sets it.
     */
    private List<String> mArticleNumbers = new ArrayList<>();
    private List<HelpData> mHelpDataList = new ArrayList<>();

    public List<String> getImgUrls() {
        return mImgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        mImgUrls = imgUrls;
    }

    public List<String> getArticleNumbers() {
        return mArticleNumbers;
    }

    public void setArticleNumbers(List<String> articleNumbers) {
        mArticleNumbers = articleNumbers;
    }

    public List<HelpData> getHelpDataList() {
        return mHelpDataList;
    }

    public void setHelpDataList(List<HelpData> helpDataList) {
        mHelpDataList = helpDataList;
    }

    public static ManualInputDetails parseData(JSONObject response) throws JSONException {
        ManualInputDetails help = new ManualInputDetails();

        // Each element is an object whose url is taken, e.g. [{"url":"a"},{"url":"b"}] becomes
        // ["a","b"].
        JSONArray imgUrlsArray = response.getJSONArray("imgUrls");
        List<String> imgUrls = new ArrayList<>(imgUrlsArray.length());
        for (int count = 0; count < imgUrlsArray.length(); count++) {
            String imgUrlString = imgUrlsArray.getJSONObject(count).getString("url");
            imgUrls.add(imgUrlString);
        }
        help.setImgUrls(imgUrls);

        // Article numbers are plain string elements, kept in array order.
        if (response.has("articleNumbers")) {
            JSONArray articleNumbersArray = response.getJSONArray("articleNumbers");
            List<String> articleNumbers = new ArrayList<>(articleNumbersArray.length());
            for (int j = 0; j < articleNumbersArray.length(); j++) {
                String articleNumbersString = articleNumbersArray.getString(j);
                articleNumbers.add(articleNumbersString);
            }
            help.setArticleNumbers(articleNumbers);
        }

        // Each paragraph object is turned into a HelpData in array order; without the key the
        // empty default list stays.
        if (response.has("paragraphs")) {
            JSONArray paragraphsArray = response.getJSONArray("paragraphs");
            List<HelpData> helpDataList = new ArrayList<>(paragraphsArray.length());
            for (int count = 0; count < paragraphsArray.length(); count++) {
                HelpData helpData = HelpData.parseData(paragraphsArray.getJSONObject(count));
                helpDataList.add(helpData);
            }
            help.setHelpDataList(helpDataList);
        }
        return help;
    }
}
