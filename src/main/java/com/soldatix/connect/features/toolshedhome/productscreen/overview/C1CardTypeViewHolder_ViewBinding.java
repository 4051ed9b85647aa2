/*
 * Looks up the six views of the C1 card in the given source view and assigns them to the holder's
 * fields. unbind sets the same fields to null, so the holder no longer refers to the views.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C1CardTypeViewHolder_ViewBinding implements Unbinder {
  private C1CardTypeViewHolder target;

  public C1CardTypeViewHolder_ViewBinding(C1CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c1_header_text, "field 'mHeaderText'", TextView.class);
    target.mFooterStaticText = Utils.findRequiredViewAsType(source, R.id.cardtype_c1_footer_static_text, "field 'mFooterStaticText'", TextView.class);
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c1_footer_text, "field 'mFooterText'", TextView.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_c1_value_text, "field 'mValueText'", TextView.class);
    target.mUnitText = Utils.findRequiredViewAsType(source, R.id.cardtype_c1_unit_text, "field 'mUnitText'", TextView.class);
    // The empty view is looked up as a plain View, with no type cast, because its field is
    // declared as View.
    target.mEmptyView = Utils.findRequiredView(source, R.id.cardtype_c1_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    C1CardTypeViewHolder target = this.target;
    // Unbind works only once. target is cleared before the fields, so a repeated call throws and
    // does not touch a stale holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mFooterStaticText = null;
    target.mFooterText = null;
    target.mValueText = null;
    target.mUnitText = null;
    target.mEmptyView = null;
  }
}
