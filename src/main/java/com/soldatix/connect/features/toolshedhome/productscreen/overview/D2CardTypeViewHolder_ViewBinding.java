/*
 * Resolves the D2 holder's four text views by id from source into its fields, and unbind nulls
 * them again. findRequiredViewAsType throws if an id is missing or the view is not a TextView.
 * unbind works once, since it clears target and a second call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class D2CardTypeViewHolder_ViewBinding implements Unbinder {
    private D2CardTypeViewHolder target;

    public D2CardTypeViewHolder_ViewBinding(D2CardTypeViewHolder target, View source) {
        this.target = target;

        target.m1HeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_d2_1_header_text, "field 'm1HeaderText'", TextView.class);
        target.m1ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d2_1_value_text, "field 'm1ValueText'", TextView.class);
        target.m2HeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_d2_2_header_text, "field 'm2HeaderText'", TextView.class);
        target.m2ValueText = Utils.findRequiredViewAsType(source, R.id.cardtype_d2_2_value_text, "field 'm2ValueText'", TextView.class);
    }

    @Override
    public void unbind() {
        D2CardTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views once it no longer needs
        // them.
        target.m1HeaderText = null;
        target.m1ValueText = null;
        target.m2HeaderText = null;
        target.m2ValueText = null;
    }
}
