/*
 * Looks up the seven views of a D3 card by id under a given root view and stores them in the
 * holder's fields, then sets those fields back to null when unbound. The constructor does all the
 * binding. unbind may run only once, because it clears the stored target and a second call finds
 * it null.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class D3CardTypeViewHolder_ViewBinding implements Unbinder {
    private D3CardTypeViewHolder target;

    /**
     * Each findRequiredView call throws if no view with that id exists under source, and the
     * quoted field name appears in that error message.
     */
    public D3CardTypeViewHolder_ViewBinding(D3CardTypeViewHolder target, View source) {
        this.target = target;

        target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_d3_header_text, "field 'mHeaderText'", TextView.class);
        target.m1ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d3_1_value_text, "field 'm1ValueText'", TextView.class);
        target.m2ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d3_2_value_text, "field 'm2ValueText'", TextView.class);
        target.m1FooterStaticText = Utils.findRequiredViewAsType(source, R.id.cardtype_d3_1_footer_static_text, "field 'm1FooterStaticText'", TextView.class);
        target.m2FooterStaticText = Utils.findRequiredViewAsType(source, R.id.cardtype_d3_2_footer_static_text, "field 'm2FooterStaticText'", TextView.class);
        // The two empty views are kept as plain View objects, so no cast to a subtype is checked
        // here.
        target.mEmptyView2 = Utils.findRequiredView(source, R.id.cardtype_d3_empty_view_2, "field 'mEmptyView2'");
        target.mEmptyView1 = Utils.findRequiredView(source, R.id.cardtype_d3_empty_view_1, "field 'mEmptyView1'");
    }

    @Override
    public void unbind() {
        D3CardTypeViewHolder target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderText = null;
        target.m1ValueText = null;
        target.m2ValueText = null;
        target.m1FooterStaticText = null;
        target.m2FooterStaticText = null;
        target.mEmptyView2 = null;
        target.mEmptyView1 = null;
    }
}
