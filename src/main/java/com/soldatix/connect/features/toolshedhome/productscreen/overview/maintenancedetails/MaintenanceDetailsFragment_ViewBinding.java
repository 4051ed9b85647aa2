/*
 * Assigns the seven @BindView fields of MaintenanceDetailsFragment from a root view by id, and
 * clears them again. The fragment's init triggers the constructor through ButterKnife.bind.
 * findRequiredViewAsType throws if an id is missing or the view has a different type, and the
 * quoted field name goes into that error message. unbind nulls every field and the target, so a
 * second unbind fails.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * Class to bind view id using butterknife
 */
public class MaintenanceDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MaintenanceDetailsFragment target;

    public MaintenanceDetailsFragment_ViewBinding(MaintenanceDetailsFragment target, View source) {
        this.target = target;

        // Each assignment writes straight into the fragment field, so those fields must stay
        // non-private.
        target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_card_recycler_view, "field 'mCardRecyclerView'", RecyclerView.class);
        target.mTimeForRecyclerView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_time_for_recycler_view, "field 'mTimeForRecyclerView'", RecyclerView.class);
        target.mClearNotificationsButton = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_clear_notif_button, "field 'mClearNotificationsButton'", Button.class);
        target.mReadMoreTextView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_read_more, "field 'mReadMoreTextView'", TextView.class);
        target.mCallDealerTextView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_call_dealer, "field 'mCallDealerTextView'", TextView.class);
        target.mNoNotificationTextView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_no_notification, "field 'mNoNotificationTextView'", TextView.class);
        target.mTimeForLabelTextView = Utils.findRequiredViewAsType(source, R.id.maintenance_detail_time_for_label, "field 'mTimeForLabelTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintenanceDetailsFragment target = this.target;
        // A second call finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardRecyclerView = null;
        target.mTimeForRecyclerView = null;
        target.mClearNotificationsButton = null;
        target.mReadMoreTextView = null;
        target.mCallDealerTextView = null;
        target.mNoNotificationTextView = null;
        target.mTimeForLabelTextView = null;
    }
}
