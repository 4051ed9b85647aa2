/*
 * Binds and clears the single text view of an OverviewBulletListAdapter row holder; the lookup
 * throws if the row layout lacks the bullet text id or that view is not a TextView.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class OverviewBulletListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OverviewBulletListAdapter.ViewHolder target;

    public OverviewBulletListAdapter$ViewHolder_ViewBinding(OverviewBulletListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.bullet_list_text, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OverviewBulletListAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
