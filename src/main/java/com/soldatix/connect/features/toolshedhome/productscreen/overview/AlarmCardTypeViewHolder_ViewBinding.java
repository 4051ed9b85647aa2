/*
 * Wires the alarm holder's container field to the required view with id mainCardLayout and clears
 * it again on unbind. If the layout lacks that view, the lookup fails when the binding is built.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AlarmCardTypeViewHolder_ViewBinding implements Unbinder {
  private AlarmCardTypeViewHolder target;

  public AlarmCardTypeViewHolder_ViewBinding(AlarmCardTypeViewHolder target, View source) {
    this.target = target;

    target.mOverviewAlarmView = Utils.findRequiredViewAsType(source, R.id.mainCardLayout, "field 'mOverviewAlarmView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlarmCardTypeViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOverviewAlarmView = null;
  }
}
