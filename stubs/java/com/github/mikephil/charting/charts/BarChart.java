// Stand-in for MPAndroidChart (BarChart): a View holding bar data, axes and highlight; draws plain bars and selects a bar on tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private Highlight mHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mNotifying;
    private boolean mTouchEnabled = true;
    private boolean mPinchZoom, mDoubleTapToZoom = true, mScaleEnabled = true, mDrawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    // The stand-in offers no zooming; these keep the settings only.
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** As in the library, a null listener switches the chart's own touch handling (tap to highlight) off. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        mTouchEnabled = listener != null;
    }

    public void highlightValue(float x, int dataSetIndex, int dataIndex) {
        highlightValue(dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount() ? null : new Highlight(x, Float.NaN, dataSetIndex));
    }

    /** Highlights and tells the listener; a highlight made by the listener itself is not reported back to it. */
    private void highlightValue(Highlight highlight) {
        Entry entry = highlight == null ? null : mData.getEntryForHighlight(highlight);
        mHighlight = entry == null ? null : highlight;
        invalidate();
        if (mSelectionListener == null || mNotifying) return;
        mNotifying = true;
        try {
            if (entry == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(entry, mHighlight);
        } finally {
            mNotifying = false;
        }
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return new float[]{min - 0.5f, max + 0.5f};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSetCount() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float[] range = xRange();
            float x = range[0] + (event.getX() - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight()) * (range[1] - range[0]);
            // Only the first data set is hit-tested in this stub, while the library's highlighter
            // picks the closest bar across all data sets.
            BarEntry entry = mData.getDataSetByIndex(0).getEntryForXValue(x);
            boolean onBar = entry != null && Math.abs(entry.getX() - x) <= BAR_WIDTH / 2;
            // Tapping the highlighted bar again clears the highlight.
            boolean same = onBar && mHighlight != null && mHighlight.getDataSetIndex() == 0 && mHighlight.getX() == entry.getX();
            highlightValue(onBar && !same ? new Highlight(entry.getX(), entry.getY(), 0) : null);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only bars, value texts, x labels and the x axis line are drawn in this stub; the library
        // also draws the y axes, grid lines, legend and description when they are enabled.
        if (mData == null || mData.getDataSetCount() == 0) return;
        float textSize = 12 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        boolean labels = mXAxis.isEnabled();
        boolean labelsBelow = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (labels && labelsBelow) bottom -= textSize * 1.5f;
        if (labels && !labelsBelow) top += textSize * 1.5f;
        float[] range = xRange();
        float yMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? 0 : mAxisLeft.getAxisMinimum(), yMax = yMin;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
        }
        float xScale = (right - left) / (range[1] - range[0]);
        float yScale = yMax > yMin ? (bottom - top) / (yMax - yMin) : 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = left + (entry.getX() - range[0]) * xScale;
                // Bars start at the axis minimum, 0 unless set, so negative values get no bar
                // here, unlike the library, which draws them downward.
                float barTop = bottom - (Math.max(entry.getY(), yMin) - yMin) * yScale;
                boolean highlighted = set.isHighlightEnabled() && mHighlight != null
                        && mHighlight.getDataSetIndex() == s && mHighlight.getX() == entry.getX();
                mPaint.setColor(highlighted ? set.getHighLightColor() : set.getColor());
                if (highlighted) mPaint.setAlpha(set.getHighLightAlpha());
                canvas.drawRect(center - BAR_WIDTH / 2 * xScale, barTop, center + BAR_WIDTH / 2 * xScale, bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(String.valueOf(entry.getY()), center, barTop - textSize / 2, mPaint);
                }
                int every = Math.max(1, (int) Math.ceil((double) set.getEntryCount() / Math.max(1, mXAxis.getLabelCount())));
                if (labels && s == 0 && i % every == 0) {
                    mPaint.setColor(mXAxis.getTextColor());
                    String label = mXAxis.getValueFormatter().getFormattedValue(entry.getX(), mXAxis);
                    canvas.drawText(label, center, labelsBelow ? bottom + textSize * 1.2f : top - textSize * 0.4f, mPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
    }
}
