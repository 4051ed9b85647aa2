/*
 * Finds the maintenance holder's container LinearLayout with id mainCardLayout under the source
 * view, and sets it back to null on unbind. Calling unbind twice throws, because the first call
 * clears the stored target.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class MaintenanceCardTypeViewHolder_ViewBinding implements Unbinder {
    private MaintenanceCardTypeViewHolder target;

    public MaintenanceCardTypeViewHolder_ViewBinding(MaintenanceCardTypeViewHolder target, View source) {
        this.target = target;

        target.mOverviewMaintenanceView = Utils.findRequiredViewAsType(source, R.id.mainCardLayout, "field 'mOverviewMaintenanceView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MaintenanceCardTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOverviewMaintenanceView = null;
    }
}
