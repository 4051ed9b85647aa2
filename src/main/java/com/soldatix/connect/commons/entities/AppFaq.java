/*
 * One FAQ list entry, either a section title or FAQ data, with getFaqDataType telling which.
 */
package com.soldatix.connect.commons.entities;

public class AppFaq {

    private String mTitle;

    private FaqData mFaqData;

    public enum DataType {
        TITLE, FAQ_DATA
    }

    public DataType getFaqDataType() {
        // A non-null title wins, even when FAQ data is also set.
        return (mTitle != null) ? DataType.TITLE : DataType.FAQ_DATA;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public FaqData getFaqData() {
        return mFaqData;
    }

    public void setFaqData(FaqData faqData) {
        mFaqData = faqData;
    }
}
