/*
 * Connects a C8 card holder's fields to the views in its layout and detaches them again. The
 * constructor looks up each view by id in source and assigns it to the target's field. unbind then
 * clears those fields so the holder stops referencing the views, and it can only run once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class C8CardTypeViewHolder_ViewBinding implements Unbinder {
    private C8CardTypeViewHolder target;

    public C8CardTypeViewHolder_ViewBinding(C8CardTypeViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView; the quoted field name only appears in that error message.
        target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cardtype_c8_header_text, "field 'mHeaderText'", TextView.class);
        target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cardtype_c8_img, "field 'mProductImage'", ImageView.class);
        target.mFooterText = Utils.findRequiredViewAsType(source, R.id.cardtype_c8_footer_text, "field 'mFooterText'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.cardtype_c8_progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.cardtype_c8_empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        C8CardTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderText = null;
        target.mProductImage = null;
        target.mFooterText = null;
        target.mProgressBar = null;
        target.mEmptyView = null;
    }
}
