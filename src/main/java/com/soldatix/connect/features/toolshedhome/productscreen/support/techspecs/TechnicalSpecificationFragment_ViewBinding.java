/*
 * Binds the fragment's RecyclerView field to the view with id techSpecs_recyclerView inside the
 * given root view, and sets the field back to null on unbind. Binding throws if that view is
 * missing or is not a RecyclerView.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.techspecs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class TechnicalSpecificationFragment_ViewBinding implements Unbinder {
  private TechnicalSpecificationFragment target;

  public TechnicalSpecificationFragment_ViewBinding(TechnicalSpecificationFragment target,
      View source) {
    this.target = target;

    target.mTechStatContainerRecyclerView = Utils.findRequiredViewAsType(source, R.id.techSpecs_recyclerView, "field 'mTechStatContainerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TechnicalSpecificationFragment target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTechStatContainerRecyclerView = null;
  }
}
