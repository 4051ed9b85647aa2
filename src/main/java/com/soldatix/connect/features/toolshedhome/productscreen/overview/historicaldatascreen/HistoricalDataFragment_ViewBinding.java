/*
 * Links the fragment's six view fields to views found by id under the given root, and sets them
 * back to null on unbind. Utils.findRequiredViewAsType throws in the constructor if a view is
 * missing or of the wrong type, naming the field in the message. unbind works once; a second call
 * throws IllegalStateException because target is cleared first.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.historicaldatascreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.soldatix.connect.R;

public class HistoricalDataFragment_ViewBinding implements Unbinder
{
  private HistoricalDataFragment target;

  @UiThread
  public HistoricalDataFragment_ViewBinding(HistoricalDataFragment target, View source)
  {
    // Kept so unbind can clear the same fragment's fields.
    this.target = target;

    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.historical_data_graph, "field 'mBarChart'", BarChart.class);
    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.historical_data_left_navigation_img, "field 'mLeftArrow'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.historical_data_right_navigation_img, "field 'mRightArrow'", ImageView.class);
    target.mMonthName = Utils.findRequiredViewAsType(source, R.id.historical_data_month_name, "field 'mMonthName'", TextView.class);
    target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.historical_data_cards_list, "field 'mCardRecyclerView'", RecyclerView.class);
    target.mTopCardLayout = Utils.findRequiredViewAsType(source, R.id.historical_data_top_card_layout, "field 'mTopCardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    HistoricalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mMonthName = null;
    target.mCardRecyclerView = null;
    target.mTopCardLayout = null;
  }
}
