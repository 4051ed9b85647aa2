/*
 * Renders each ChargeData as a RecyclerView card: a header text plus a table with one row per
 * RemainingTime. onBindViewHolder sets the header and rebuilds the card's table from scratch. Each
 * row gets the name as its left text and a formatted time as its right text, with the hour and
 * minute abbreviations set in a light typeface at 18 sp. The list passed to the constructor is
 * kept by reference and is not changed here.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.views.CustomTypeFaceSpan;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.StateOfChargeDetails;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents adapter for State of charge details recycler view.
 */
public class StateOfChargeAdapter extends RecyclerView.Adapter<StateOfChargeAdapter.ViewHolder> {

    private static final String TAG = StateOfChargeAdapter.class.getSimpleName();
    private List<StateOfChargeDetails.ChargeData> mChargeDataList;

    public StateOfChargeAdapter(List<StateOfChargeDetails.ChargeData> itemList) {
        mChargeDataList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_state_of_charge, viewGroup, false);
        return new ViewHolder(rv);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        StateOfChargeDetails.ChargeData chargeData = mChargeDataList.get(i);
        viewHolder.mHeaderText.setText(chargeData.getHeader());
        ArrayList<StateOfChargeDetails.RemainingTime> timesList = chargeData.getRemainingTimes();
        addRowsToTable(timesList, viewHolder, i);
    }

    private void addRowsToTable(ArrayList<StateOfChargeDetails.RemainingTime> rowList, ViewHolder viewHolder, int position) {
        // Rows are cleared first because a recycled holder still carries the rows of the item it
        // showed before; without this, rows would pile up across binds.
        viewHolder.mTableLayout.removeAllViews();
        for (int i = 0; i < rowList.size(); i++) {
            LayoutInflater inflater =
                    (LayoutInflater) viewHolder.mTableLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent, so its root layout attributes are not applied.
            // The layout must have a LinearLayout root whose first two children are TextViews, or
            // the casts below fail.
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.row_state_of_charge_details, null);
            TextView textLeft = (TextView) row.getChildAt(0);
            TextView textRight = (TextView) row.getChildAt(1);
            textLeft.setText(rowList.get(i).getName());
            // Each time string must parse as an int before getFormattedTime turns it into display
            // text.
            setFormattedText(textRight, CommonUtils.getFormattedTime(Integer.parseInt(rowList.get(i).getTime())));
            viewHolder.mTableLayout.addView(row, i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mChargeDataList != null)
            return mChargeDataList.size();
        return 0;
    }

    public StateOfChargeDetails.ChargeData getItem(int position) {
        return mChargeDataList.get(position);
    }

    /**
     * Only the first occurrence of each abbreviation is styled, since indexOf finds the earliest
     * match. For example, if the minute abbreviation were "min" and time were "45 min", startIndex
     * is 3 and both spans cover characters 3 to 6. Any exception while styling is logged, and the
     * text is still set, unstyled or partly styled.
     */
    private static void setFormattedText(TextView timeText, String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder(time);
        String min = SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_minute);
        String hr = SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_hour);
        Typeface lightTypeFace = CommonUtils.getFontTypeface("light");
        try {
            // 18 sp is converted to pixels because AbsoluteSizeSpan(int) takes a size in pixels.
            int spannablePixels = CommonUtils.getPixelsFromSp(18);
            int startIndex;
            if (time.contains(min)) {
                startIndex = time.indexOf(min);
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the abbreviation take
                // the same style, while text inserted right before it does not.
                builder.setSpan(new CustomTypeFaceSpan("", lightTypeFace), startIndex, startIndex + min.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(spannablePixels), startIndex, startIndex + min.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (time.contains(hr)) {
                startIndex = time.indexOf(hr);
                builder.setSpan(new CustomTypeFaceSpan("", lightTypeFace), startIndex, startIndex + hr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(spannablePixels), startIndex, startIndex + hr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        timeText.setText(builder);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.soc_header_text)
        TextView mHeaderText;

        @BindView(R.id.soc_table_layout)
        TableLayout mTableLayout;

        protected ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
