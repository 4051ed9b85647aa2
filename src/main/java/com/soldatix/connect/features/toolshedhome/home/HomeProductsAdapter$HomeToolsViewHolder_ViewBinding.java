/*
 * Fills the six view fields shared by every home product row (image, title, tappable container,
 * swipe layout, and the delete button with its icon) from the inflated row, and nulls them again
 * when unbound. Both the connected and non-connected bindings extend it and call into it, so these
 * fields are set before their own lookups and cleared after theirs.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.soldatix.connect.R;

public class HomeProductsAdapter$HomeToolsViewHolder_ViewBinding implements Unbinder {
  private HomeProductsAdapter.HomeToolsViewHolder target;

  public HomeProductsAdapter$HomeToolsViewHolder_ViewBinding(
      HomeProductsAdapter.HomeToolsViewHolder target, View source) {
    this.target = target;

    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.tool_image, "field 'mProductImageView'", ImageView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.tool_name_txt, "field 'mProductTitle'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.tool_image_container, "field 'mItemLayout'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.tool_swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // Looked up untyped because the holder declares it as a plain View.
    target.deleteLayout = Utils.findRequiredView(source, R.id.tool_delete_layout, "field 'deleteLayout'");
    target.mDeleteImage = Utils.findRequiredViewAsType(source, R.id.tool_delete_image, "field 'mDeleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeProductsAdapter.HomeToolsViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImageView = null;
    target.mProductTitle = null;
    target.mItemLayout = null;
    target.swipeLayout = null;
    target.deleteLayout = null;
    target.mDeleteImage = null;
  }
}
