package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.footer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * Looks up the footer text view by id and stores it in the target fragment's field; unbind clears
 * that field. A second unbind throws IllegalStateException because the target reference is already
 * null.
 */
public class ManualInputCommonFooterFragment_ViewBinding implements Unbinder {
  private ManualInputCommonFooterFragment target;

  public ManualInputCommonFooterFragment_ViewBinding(ManualInputCommonFooterFragment target,
      View source) {
    this.target = target;

    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.footer_bottom_text, "field 'mBottomText'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputCommonFooterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomText = null;
  }
}
