// Stand-in for MPAndroidChart (BarData): the bar series a BarChart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

public class BarData {
    private final BarDataSet[] mDataSets;

    public BarData(BarDataSet... dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.length;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return mDataSets[index];
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.length) return null;
        // This stub takes the entry with the nearest x and ignores the highlight's y; the library
        // matches x and y exactly.
        return mDataSets[highlight.getDataSetIndex()].getEntryForXValue(highlight.getX());
    }
}
