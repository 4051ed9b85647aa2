/*
 * Binds the adapter row's header text and table layout from the inflated item view. Construction
 * fails if either id is missing or has the wrong view type, and unbind nulls both fields.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputChooseModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManualInputChooseModelAdapter.ViewHolder target;

  public ManualInputChooseModelAdapter$ViewHolder_ViewBinding(ManualInputChooseModelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.manual_header_text, "field 'mHeaderText'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.manual_table_layout, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    ManualInputChooseModelAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a repeated call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mTableLayout = null;
  }
}
