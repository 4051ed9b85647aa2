/*
 * Wires the two text views of one alarm row into its view holder and clears them again; the
 * constructor looks both views up in the row view by id, and unbind drops the references.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AlarmDetailsAdapter$AlarmDetailsViewHolder_ViewBinding implements Unbinder {
  private AlarmDetailsAdapter.AlarmDetailsViewHolder target;

  public AlarmDetailsAdapter$AlarmDetailsViewHolder_ViewBinding(
      AlarmDetailsAdapter.AlarmDetailsViewHolder target, View source) {
    this.target = target;

    target.mAlarmDescription = Utils.findRequiredViewAsType(source, R.id.detail_alarm_description, "field 'mAlarmDescription'", TextView.class);
    target.mAlarmTitle = Utils.findRequiredViewAsType(source, R.id.detail_alarm_title, "field 'mAlarmTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmDetailsAdapter.AlarmDetailsViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmDescription = null;
    target.mAlarmTitle = null;
  }
}
