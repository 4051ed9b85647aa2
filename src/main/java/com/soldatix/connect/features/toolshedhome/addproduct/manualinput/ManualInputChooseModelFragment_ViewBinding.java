/*
 * Connects the fragment's two view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in the given root view and throws if a view is missing or
 * has the wrong type. unbind nulls the fields once and throws if it is called again.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputChooseModelFragment_ViewBinding implements Unbinder {
  private ManualInputChooseModelFragment target;

  public ManualInputChooseModelFragment_ViewBinding(ManualInputChooseModelFragment target,
      View source) {
    this.target = target;

    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.manual_input_recycler_view, "field 'mProductsRecyclerView'", RecyclerView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.manual_input_header, "field 'mHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputChooseModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductsRecyclerView = null;
    target.mHeaderText = null;
  }
}
