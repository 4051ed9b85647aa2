/*
 * Assigns and clears the title TextView of TimeForMaintenanceAdapter.MaintenanceViewHolder; the
 * holder's constructor triggers it through ButterKnife.bind, and a second unbind throws
 * IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * Class to bind view id using butterknife
 */
public class TimeForMaintenanceAdapter$MaintenanceViewHolder_ViewBinding implements Unbinder {
    private TimeForMaintenanceAdapter.MaintenanceViewHolder target;

    public TimeForMaintenanceAdapter$MaintenanceViewHolder_ViewBinding(TimeForMaintenanceAdapter.MaintenanceViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout has no TextView with this id.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.maintenance_details_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeForMaintenanceAdapter.MaintenanceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
