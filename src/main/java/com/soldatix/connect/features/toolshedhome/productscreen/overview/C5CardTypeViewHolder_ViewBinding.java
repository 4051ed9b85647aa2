/*
 * Looks up the header text, image and footer text views of C5CardTypeViewHolder by resource id
 * under a given root and stores them in the holder, then clears them again on unbind. The
 * constructor fills every field, and unbind may be called only once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C5CardTypeViewHolder_ViewBinding implements Unbinder {
  private C5CardTypeViewHolder target;

  public C5CardTypeViewHolder_ViewBinding(C5CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c5_header_text, "field 'mHeaderText'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cardtype_c5_img, "field 'mProductImage'", ImageView.class);
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c5_footer_text, "field 'mFooterText'", TextView.class);
  }

  @Override
  public void unbind() {
    C5CardTypeViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail at this check instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mProductImage = null;
    target.mFooterText = null;
  }
}
