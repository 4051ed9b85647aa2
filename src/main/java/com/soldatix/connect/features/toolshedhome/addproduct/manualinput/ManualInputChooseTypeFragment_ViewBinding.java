/*
 * Connects the type-choosing fragment's list and header fields to the views of its inflated layout
 * and clears them again on unbind. The constructor throws if either id is missing or has the wrong
 * type, and unbind throws if called a second time.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputChooseTypeFragment_ViewBinding implements Unbinder {
  private ManualInputChooseTypeFragment target;

  public ManualInputChooseTypeFragment_ViewBinding(ManualInputChooseTypeFragment target,
      View source) {
    this.target = target;

    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.manual_input_recycler_view, "field 'mProductsRecyclerView'", RecyclerView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.manual_input_header, "field 'mHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputChooseTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductsRecyclerView = null;
    target.mHeaderText = null;
  }
}
