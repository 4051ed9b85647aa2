/*
 * Attaches the view holder's header text and table fields to the views of one inflated list item,
 * and clears them on unbind. A missing or wrongly typed view makes the constructor throw.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputChooseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManualInputChooseTypeAdapter.ViewHolder target;

  public ManualInputChooseTypeAdapter$ViewHolder_ViewBinding(ManualInputChooseTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.manual_header_text, "field 'mHeaderText'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.manual_table_layout, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    ManualInputChooseTypeAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mTableLayout = null;
  }
}
