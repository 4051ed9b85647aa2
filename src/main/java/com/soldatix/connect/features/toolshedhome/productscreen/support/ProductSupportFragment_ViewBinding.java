/*
 * Finds the support-list RecyclerView by id in the inflated view, stores it in the fragment's
 * field, and fails if that view is missing. unbind clears the field and the target, and calling it
 * a second time throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductSupportFragment_ViewBinding implements Unbinder {
  private ProductSupportFragment target;

  public ProductSupportFragment_ViewBinding(ProductSupportFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent.
    target.mSupportCategoriesListView = Utils.findRequiredViewAsType(source, R.id.support_categories_list, "field 'mSupportCategoriesListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductSupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportCategoriesListView = null;
  }
}
