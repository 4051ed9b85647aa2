/*
 * Fills and clears the four view fields of a consumables list row: image, name, article number and
 * image container. The constructor looks up each id in the row view and throws if one is missing
 * or has the wrong type. unbind sets every field to null and rejects a second call with
 * IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductPartItemsAdapter$ProductPartItemsViewHolder_ViewBinding implements Unbinder {
  private ProductPartItemsAdapter.ProductPartItemsViewHolder target;

  @UiThread
  public ProductPartItemsAdapter$ProductPartItemsViewHolder_ViewBinding(
      ProductPartItemsAdapter.ProductPartItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails as soon as a holder
    // is created.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.part_item_image, "field 'mImageView'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.part_item_name_txt, "field 'mItemName'", TextView.class);
    target.mArticleNumber = Utils.findRequiredViewAsType(source, R.id.part_item_article_number_txt, "field 'mArticleNumber'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.part_item_image_container, "field 'mItemLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProductPartItemsAdapter.ProductPartItemsViewHolder target = this.target;
    // Clearing twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mItemName = null;
    target.mArticleNumber = null;
    target.mItemLayout = null;
  }
}
