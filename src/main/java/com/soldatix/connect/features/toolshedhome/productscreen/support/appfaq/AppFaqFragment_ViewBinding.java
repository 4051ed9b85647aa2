/*
 * Wires the fragment's RecyclerView from its layout into mRecyclerView and clears it again on
 * unbind; a second unbind throws because the first call drops the target reference.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AppFaqFragment_ViewBinding implements Unbinder {
  private AppFaqFragment target;

  public AppFaqFragment_ViewBinding(AppFaqFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_faq_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppFaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
