/*
 * Binds the fragment's recycler view and clear button from its root view by id, and unbind sets
 * both fields back to null so the fragment no longer holds them.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AlarmDetailsFragment_ViewBinding implements Unbinder {
  private AlarmDetailsFragment target;

  public AlarmDetailsFragment_ViewBinding(AlarmDetailsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.alarm_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mClearAllAlarmsButton = Utils.findRequiredViewAsType(source, R.id.alarm_detail_clear_alarm_button, "field 'mClearAllAlarmsButton'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmDetailsFragment target = this.target;
    // unbind may run only once; the target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mClearAllAlarmsButton = null;
  }
}
