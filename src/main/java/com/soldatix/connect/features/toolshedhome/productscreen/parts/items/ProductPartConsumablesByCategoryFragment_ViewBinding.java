/*
 * Fills and clears the fragment's recycler view and compatibility text fields. The constructor
 * looks up each id in the given root view and assigns it, throwing if a view is missing or of the
 * wrong type. unbind sets both fields to null and throws if the bindings were already cleared.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductPartConsumablesByCategoryFragment_ViewBinding implements Unbinder {
  private ProductPartConsumablesByCategoryFragment target;

  @UiThread
  public ProductPartConsumablesByCategoryFragment_ViewBinding(
      ProductPartConsumablesByCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout, so a layout without
    // these views fails at bind time rather than later.
    target.mProductPartsRecyclerView = Utils.findRequiredViewAsType(source, R.id.part_items_recycler_view, "field 'mProductPartsRecyclerView'", RecyclerView.class);
    target.mProductPartsCompatibleWithTextView = Utils.findRequiredViewAsType(source, R.id.part_items_compatible_with_txt, "field 'mProductPartsCompatibleWithTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductPartConsumablesByCategoryFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPartsRecyclerView = null;
    target.mProductPartsCompatibleWithTextView = null;
  }
}
