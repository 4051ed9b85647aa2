/*
 * Looks up the header text, image and footer text views of C6CardTypeViewHolder by resource id
 * under a given root and assigns them to the holder, then clears them on unbind. All three lookups
 * happen in the constructor, and unbind may be called only once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C6CardTypeViewHolder_ViewBinding implements Unbinder {
  private C6CardTypeViewHolder target;

  public C6CardTypeViewHolder_ViewBinding(C6CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c6_header_text, "field 'mHeaderText'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cardtype_c6_img, "field 'mProductImage'", ImageView.class);
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c6_footer_text, "field 'mFooterText'", TextView.class);
  }

  @Override
  public void unbind() {
    C6CardTypeViewHolder target = this.target;
    // The null check plus the reset below make a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mProductImage = null;
    target.mFooterText = null;
  }
}
