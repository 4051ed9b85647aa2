/*
 * Looks up the header text, product image and footer text views of C4CardTypeViewHolder by
 * resource id under a given root and stores them in the holder's fields, then clears those fields
 * on unbind. The constructor fills all three fields at once, and unbind may run only once for each
 * binding.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C4CardTypeViewHolder_ViewBinding implements Unbinder {
  private C4CardTypeViewHolder target;

  public C4CardTypeViewHolder_ViewBinding(C4CardTypeViewHolder target, View source) {
    this.target = target;

    // The quoted field name is passed along so that a lookup failure can name the holder field it
    // was meant for.
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c4_header_text, "field 'mHeaderText'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cardtype_c4_product_img, "field 'mProductImage'", ImageView.class);
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c4_footer_text, "field 'mFooterText'", TextView.class);
  }

  @Override
  public void unbind() {
    C4CardTypeViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mProductImage = null;
    target.mFooterText = null;
  }
}
