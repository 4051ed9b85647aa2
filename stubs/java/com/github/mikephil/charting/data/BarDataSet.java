// Stand-in for MPAndroidChart (BarDataSet): a labelled series of bars and how they are coloured.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    /**
     * The library's default highlight colour is orange, rgb(255, 187, 115), not black.
     */
    private int mHighLightColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** The entry whose x is closest to the given x, or null when there are none. */
    public BarEntry getEntryForXValue(float x) {
        BarEntry closest = null;
        for (BarEntry entry : mEntries) {
            // This is a linear scan in which ties keep the earlier entry; the library
            // binary-searches entries it assumes are sorted by x.
            if (closest == null || Math.abs(entry.getX() - x) < Math.abs(closest.getX() - x)) closest = entry;
        }
        return closest;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
