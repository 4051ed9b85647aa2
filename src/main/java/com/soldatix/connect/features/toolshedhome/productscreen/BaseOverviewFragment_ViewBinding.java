/*
 * Looks up the product image view of a BaseOverviewFragment from the given root and sets it on the
 * fragment. The constructor throws if the id is missing or the view is not an ImageView.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class BaseOverviewFragment_ViewBinding implements Unbinder {
  private BaseOverviewFragment target;

  public BaseOverviewFragment_ViewBinding(BaseOverviewFragment target, View source) {
    this.target = target;

    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.product_details_image, "field 'mProductImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseOverviewFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImageView = null;
  }
}
