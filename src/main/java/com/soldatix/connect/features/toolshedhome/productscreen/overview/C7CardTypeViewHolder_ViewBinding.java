/*
 * Looks up the header text, image, footer text and empty views of C7CardTypeViewHolder by resource
 * id under a given root and stores them in the holder, then clears all four on unbind. Every field
 * is filled in the constructor, and unbind may be called only once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C7CardTypeViewHolder_ViewBinding implements Unbinder {
  private C7CardTypeViewHolder target;

  public C7CardTypeViewHolder_ViewBinding(C7CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c7_header_text, "field 'mHeaderText'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cardtype_c7_img, "field 'mProductImage'", ImageView.class);
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c7_footer_text, "field 'mFooterText'", TextView.class);
    // The empty view is used only as a plain View, so findRequiredView is called with no type
    // argument.
    target.mEmptyView = Utils.findRequiredView(source, R.id.cardtype_c7_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    C7CardTypeViewHolder target = this.target;
    // A repeated unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mProductImage = null;
    target.mFooterText = null;
    target.mEmptyView = null;
  }
}
