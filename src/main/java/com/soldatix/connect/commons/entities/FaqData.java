/*
 * Question and answer pair filled only through parseFaqData, which reads both strings from a JSON
 * object; a missing key throws JSONException and no object is returned.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One FAQ entry: a question and its answer.
 */
public class FaqData implements Serializable {

    private String mQuestion;
    private String mAnswer;

    public String getQuestion() {
        return mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public static FaqData parseFaqData(JSONObject faqJsonObject) throws JSONException {
        FaqData faqData = new FaqData();
        faqData.mQuestion = faqJsonObject.getString("question");
        faqData.mAnswer = faqJsonObject.getString("answer");
        return faqData;
    }
}
