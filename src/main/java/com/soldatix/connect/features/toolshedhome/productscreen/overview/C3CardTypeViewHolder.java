/*
 * Draws a card whose body is a bar chart of label-to-value pairs, or an empty view with a
 * non-clickable background when there are no pairs. setCardData checks the card's graph map and,
 * when it has entries, hands it to setBarChartData. That method styles the chart, turns the map
 * entries into bars in insertion order, highlights the last bar and labels the X axis with the map
 * keys. No event subscription is made, so cleanUp has nothing to undo.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C3OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class C3CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_c3_header_text)
    TextView mHeaderText;

    @BindView(R.id.c3_bar_chart)
    BarChart mBarChart;

    @BindView(R.id.cardtype_c3_empty_view)
    View mEmptyView;

    public C3CardTypeViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);

    }

    @Override
    public void cleanUp() {

    }

    /**
     * Keys become X labels and values become bar heights at the same index, so the map's insertion
     * order is the order on screen. For example, {"Mon":"3","Tue":"5"} gives bars at x=0 and x=1,
     * labelled Mon and Tue.
     */
    private void setBarChartData(LinkedHashMap<String, String> graphValues) {

        // hide left and right axes
        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);

        mBarChart.setPinchZoom(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);

        Description description = mBarChart.getDescription();
        description.setEnabled(false);

        XAxis xAxis = mBarChart.getXAxis();

        // no grid lines
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps labels on whole indices, one label per bar index.
        xAxis.setGranularity(1f);

        YAxis yAxis = mBarChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        // A minimum of zero makes the bars start from the baseline even when every value is large.
        yAxis.setAxisMinimum(0f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);


        ArrayList<BarEntry> entries = new ArrayList<>(0);
        List<String> labels = new ArrayList<>(0);
        List<String> values = new ArrayList<>(0);

        // separate labels and values into two lists
        for (Map.Entry<String, String> entry: graphValues.entrySet()){
            labels.add(entry.getKey());
            values.add(entry.getValue());
        }

        // one bar entry per index on the X axis ( 0 , 1 , 2 , 3....)
        for (int i = 0; i < values.size(); i++) {
            // A non-numeric value gets no bar, e.g. "12.5" is fine, "--" is not.
            try {
                // A skipped value leaves a gap at its index while its label still shows, because a
                // label is added for every entry.
                entries.add(new BarEntry(i, Float.parseFloat(values.get(i))));
            } catch (NumberFormatException e) {
                // leave this index without a bar
            }
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(SoldatixConnectApplication.getAppContext().getResources().getColor(R.color.colorGrey));
        dataSet.setDrawValues(false);  // do not show value text
        dataSet.setHighLightColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), R.color.colorAccent));
        dataSet.setHighLightAlpha(255);

        BarData data = new BarData(dataSet);

        mBarChart.setData(data);
        try {
            // Targets x = last index in data set 0, so with three values the bar at x = 2 is drawn
            // in the accent colour at full alpha.
            mBarChart.highlightValue(values.size() - 1, 0, 0);  // highlight the last value
        } catch (Exception e) {
            // highlighting failed; axis labels are still set below
        } finally {
            // The finally block runs whether or not highlighting throws, so touch is always turned
            // off and the labels are always set.
            mBarChart.setOnTouchListener(null);   // disable touch events
            xAxis.setTextColor(Color.WHITE);
            // set X axis labels
            IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labels);
            xAxis.setValueFormatter(formatter);
            // There is one label per map entry; with the formatter, index i shows the i-th key.
            xAxis.setLabelCount(labels.size());

        }
    }

    @Override
    public void setCardData(OverviewCard cardData) {
        C3OverviewCard c3CardData = (C3OverviewCard) cardData;
        mHeaderText.setText(c3CardData.getCardHeader());
        if(c3CardData.getGraphValueMap() != null && c3CardData.getGraphValueMap().size()>0) {  // if the data is null , no need to show barchart
            mEmptyView.setVisibility(View.GONE);
            mBarChart.setVisibility(View.VISIBLE);

            // The background is set on every bind in both branches, so a reused holder never keeps
            // the previous card's state.
            itemView.setBackgroundResource(R.drawable.bg_card_clickable);

            setBarChartData(c3CardData.getGraphValueMap());

        } else{ // no data
            mEmptyView.setVisibility(View.VISIBLE);
            mBarChart.setVisibility(View.GONE);
            itemView.setBackgroundResource(R.drawable.bg_card_notclickable);
        }

    }
}
