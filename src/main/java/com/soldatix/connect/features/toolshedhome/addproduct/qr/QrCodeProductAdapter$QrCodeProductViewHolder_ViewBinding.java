/*
 * Looks up the three views of a product row by resource id and stores them on the row holder's
 * fields, then nulls those fields on unbind. Every lookup is required, so a missing id or the
 * wrong widget class throws during construction. unbind works once per binding and throws on a
 * second call because the target has already been cleared.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class QrCodeProductAdapter$QrCodeProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then serves as the check against unbinding twice.
   */
  private QrCodeProductAdapter.QrCodeProductViewHolder target;

  public QrCodeProductAdapter$QrCodeProductViewHolder_ViewBinding(
      QrCodeProductAdapter.QrCodeProductViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mImageView'", ImageView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
    target.mProductItemLayout = Utils.findRequiredViewAsType(source, R.id.product_item_layout, "field 'mProductItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeProductAdapter.QrCodeProductViewHolder target = this.target;
    // The already-cleared check runs before any field is touched, so a second unbind changes
    // nothing on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProductTitle = null;
    target.mProductItemLayout = null;
  }
}
