/*
 * Wires the ten view fields of a D1 card holder to their views in the inflated layout and releases
 * them on unbind. The constructor resolves each id against source and stores the result directly
 * in the holder's package-visible fields. unbind nulls the same fields and clears its own target,
 * so a second call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class D1CardTypeViewHolder_ViewBinding implements Unbinder {
    private D1CardTypeViewHolder target;

    public D1CardTypeViewHolder_ViewBinding(D1CardTypeViewHolder target, View source) {
        this.target = target;

        // Typed lookups throw if the id is absent or the view is not a TextView, so a layout
        // missing any of these views fails at bind time rather than later in setCardData.
        target.m1HeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_1_header_text, "field 'm1HeaderText'", TextView.class);
        target.m1FooterStaticText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_1_footer_static_text, "field 'm1FooterStaticText'", TextView.class);
        target.m1FooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_1_footer_text, "field 'm1FooterText'", TextView.class);
        target.m1ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_1_value_text, "field 'm1ValueText'", TextView.class);
        target.m2HeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_2_header_text, "field 'm2HeaderText'", TextView.class);
        target.m2FooterStaticText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_2_footer_static_text, "field 'm2FooterStaticText'", TextView.class);
        target.m2FooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_2_footer_text, "field 'm2FooterText'", TextView.class);
        target.m2ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d1_2_value_text, "field 'm2ValueText'", TextView.class);
        // The two empty views use the untyped lookup because the holder declares them as plain
        // View.
        target.mEmptyView2 = Utils.findRequiredView(source, R.id.cardtype_d1_empty_view_2, "field 'mEmptyView2'");
        target.mEmptyView1 = Utils.findRequiredView(source, R.id.cardtype_d1_empty_view_1, "field 'mEmptyView1'");
    }

    @Override
    public void unbind() {
        D1CardTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m1HeaderText = null;
        target.m1FooterStaticText = null;
        target.m1FooterText = null;
        target.m1ValueText = null;
        target.m2HeaderText = null;
        target.m2FooterStaticText = null;
        target.m2FooterText = null;
        target.m2ValueText = null;
        target.mEmptyView2 = null;
        target.mEmptyView1 = null;
    }
}
