/*
 * Finds the fragment's two buttons in the inflated view and stores them in its public fields, then
 * clears those fields again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputSerialOrHidMiddleFragment_ViewBinding implements Unbinder {
  private ManualInputSerialOrHidMiddleFragment target;

  public ManualInputSerialOrHidMiddleFragment_ViewBinding(
      ManualInputSerialOrHidMiddleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a Button, so a layout
    // without these buttons fails at bind time.
    target.mHidButton = Utils.findRequiredViewAsType(source, R.id.middle_hid_button, "field 'mHidButton'", Button.class);
    target.mSerialButton = Utils.findRequiredViewAsType(source, R.id.middle_serial_button, "field 'mSerialButton'", Button.class);
  }

  @Override
  public void unbind() {
    ManualInputSerialOrHidMiddleFragment target = this.target;
    // Nulling target makes unbind one-shot: a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHidButton = null;
    target.mSerialButton = null;
  }
}
