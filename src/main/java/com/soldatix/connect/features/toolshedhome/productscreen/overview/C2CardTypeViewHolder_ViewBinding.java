/*
 * Assigns the C2 card's header, value, unit and empty views from the source view to the holder's
 * fields, and sets them to null on unbind. Each lookup is required, so a layout that lacks one of
 * these views fails when the binding is built.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C2CardTypeViewHolder_ViewBinding implements Unbinder {
  private C2CardTypeViewHolder target;

  public C2CardTypeViewHolder_ViewBinding(C2CardTypeViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c2_header_text, "field 'mHeaderText'", TextView.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_c2_value_text, "field 'mValueText'", TextView.class);
    target.mUnitText = Utils.findRequiredViewAsType(source, R.id.cardtype_c2_unit_text, "field 'mUnitText'", TextView.class);
    // The empty view keeps the plain View type of its field.
    target.mEmptyValueView = Utils.findRequiredView(source, R.id.cardtype_c2_empty_view, "field 'mEmptyValueView'");
  }

  @Override
  public void unbind() {
    C2CardTypeViewHolder target = this.target;
    // target is set to null before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mValueText = null;
    target.mUnitText = null;
    target.mEmptyValueView = null;
  }
}
