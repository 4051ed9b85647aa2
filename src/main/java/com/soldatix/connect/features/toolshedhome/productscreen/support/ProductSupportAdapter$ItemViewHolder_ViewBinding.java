/*
 * Fills the five view fields of a support category row (ItemViewHolder) from the row's inflated
 * view by resource ID. unbind releases them once and throws if called a second time.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductSupportAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProductSupportAdapter.ItemViewHolder target;

  public ProductSupportAdapter$ItemViewHolder_ViewBinding(ProductSupportAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mCategoryLayout = Utils.findRequiredViewAsType(source, R.id.support_category_item_layout, "field 'mCategoryLayout'", RelativeLayout.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.support_category_name_text, "field 'mCategoryName'", TextView.class);
    target.mCategoryImg = Utils.findRequiredViewAsType(source, R.id.support_category_img, "field 'mCategoryImg'", ImageView.class);
    // These two fields are declared as plain View, so findRequiredView is used without a type
    // cast; it still fails if the ID is missing.
    target.mItemDivider = Utils.findRequiredView(source, R.id.support_item_line, "field 'mItemDivider'");
    target.mDisableLayout = Utils.findRequiredView(source, R.id.support_item_disableLayout, "field 'mDisableLayout'");
  }

  @Override
  public void unbind() {
    ProductSupportAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryLayout = null;
    target.mCategoryName = null;
    target.mCategoryImg = null;
    target.mItemDivider = null;
    target.mDisableLayout = null;
  }
}
