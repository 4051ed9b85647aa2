/*
 * Finds the C3 card's header text, bar chart and empty view in the source view, assigns them to
 * the holder and clears them on unbind. A missing required view makes construction fail.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.soldatix.connect.R;

public class C3CardTypeViewHolder_ViewBinding implements Unbinder {
  private C3CardTypeViewHolder target;

  public C3CardTypeViewHolder_ViewBinding(C3CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c3_header_text, "field 'mHeaderText'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.c3_bar_chart, "field 'mBarChart'", BarChart.class);
    // The empty view is fetched as a plain View, because the holder only changes its visibility.
    target.mEmptyView = Utils.findRequiredView(source, R.id.cardtype_c3_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    C3CardTypeViewHolder target = this.target;
    // Unbind works only once: target is set to null before the fields, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mBarChart = null;
    target.mEmptyView = null;
  }
}
