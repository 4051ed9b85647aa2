/*
 * Looks up the product row's image, title and enclosing layout by id, casts each to its view type
 * and stores it on the holder; unbind then clears those three fields. The quoted field names label
 * the failure raised when a required view is missing from the row layout. The target is held only
 * until the first unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AddByBluetoothProductAdapter$BluetoothProductViewHolder_ViewBinding implements Unbinder {
  private AddByBluetoothProductAdapter.BluetoothProductViewHolder target;

  public AddByBluetoothProductAdapter$BluetoothProductViewHolder_ViewBinding(
      AddByBluetoothProductAdapter.BluetoothProductViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mImageView'", ImageView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
    target.mProductItemLayout = Utils.findRequiredViewAsType(source, R.id.product_item_layout, "field 'mProductItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddByBluetoothProductAdapter.BluetoothProductViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProductTitle = null;
    target.mProductItemLayout = null;
  }
}
