/*
 * Binds and later releases the single opening-hours text view of OpeningHoursFragment, in the same
 * way as the other view bindings. The lookup fails if the id is missing or is not a TextView.
 * unbind throws if the bindings were already cleared.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class OpeningHoursFragment_ViewBinding implements Unbinder {
  private OpeningHoursFragment target;

  public OpeningHoursFragment_ViewBinding(OpeningHoursFragment target, View source) {
    this.target = target;

    target.mOpeningHoursTextView = Utils.findRequiredViewAsType(source, R.id.dealer_details_opening_hours_value, "field 'mOpeningHoursTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeningHoursFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpeningHoursTextView = null;
  }
}
