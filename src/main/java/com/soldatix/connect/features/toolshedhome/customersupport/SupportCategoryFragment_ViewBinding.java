/*
 * Finds the category fragment's RecyclerView by id in the given root view, assigns it to the
 * fragment's field, and clears it on unbind, throwing if unbind runs twice.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SupportCategoryFragment_ViewBinding implements Unbinder {
  private SupportCategoryFragment target;

  public SupportCategoryFragment_ViewBinding(SupportCategoryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a RecyclerView.
    target.mTopicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.Support_topic_recyclerView, "field 'mTopicsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupportCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicsRecyclerView = null;
  }
}
