/*
 * Looks up the toolbar, its title and the OK button of OfflineBluetoothInfoActivity by ID and
 * assigns them to its fields. unbind sets them back to null and may run only once per binding.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class OfflineBluetoothInfoActivity_ViewBinding implements Unbinder {
  private OfflineBluetoothInfoActivity target;

  public OfflineBluetoothInfoActivity_ViewBinding(
      OfflineBluetoothInfoActivity target) {
    // The decor view spans the whole window, so IDs are found anywhere in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineBluetoothInfoActivity_ViewBinding(
      OfflineBluetoothInfoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Each lookup throws, with the field name in the message, if the ID is absent or the view is
    // not of the given class.
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.offline_bt_info_ok, "field 'mOkButton'", Button.class);
 }

  @Override
  public void unbind() {
    OfflineBluetoothInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mOkButton = null;
   }
}
