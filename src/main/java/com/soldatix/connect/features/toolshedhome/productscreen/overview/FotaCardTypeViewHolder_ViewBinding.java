/*
 * Finds the FOTA holder's container LinearLayout with id mainCardLayout under the source view, and
 * sets it back to null on unbind. A second unbind throws, because the first one clears the stored
 * target.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class FotaCardTypeViewHolder_ViewBinding implements Unbinder {
    private FotaCardTypeViewHolder target;

    public FotaCardTypeViewHolder_ViewBinding(FotaCardTypeViewHolder target, View source) {
        this.target = target;

        target.mOverviewFotaView = Utils.findRequiredViewAsType(source, R.id.mainCardLayout, "field 'mOverviewFotaView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FotaCardTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOverviewFotaView = null;
    }
}
