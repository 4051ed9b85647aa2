/*
 * Connects NCProductOverviewFragment's @BindView fields to the views of its inflated layout and
 * clears them again. The constructor first lets the base binding fill the inherited fields, then
 * looks up each view by id and casts it to the field's type. unbind nulls the same fields and then
 * lets the base binding clear its own, and a binding can be unbound only once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment_ViewBinding;

public class NCProductOverviewFragment_ViewBinding extends BaseOverviewFragment_ViewBinding {
    private NCProductOverviewFragment target;

    public NCProductOverviewFragment_ViewBinding(NCProductOverviewFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // naming the quoted field in the message. A layout change that drops one of these ids
        // therefore fails as soon as the fragment binds.
        target.mMaintenanceNotificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.nc_productOverview_maintenance_notification_recyclerView, "field 'mMaintenanceNotificationRecyclerView'", RecyclerView.class);
        target.mTechStatContainerRecyclerView = Utils.findRequiredViewAsType(source, R.id.nc_productOverview_statsContainer_recyclerView, "field 'mTechStatContainerRecyclerView'", RecyclerView.class);
        target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.content_ScrollView, "field 'mContentScrollView'", NestedScrollView.class);
        target.mGCLayout = Utils.findRequiredView(source, R.id.non_connected_gc_layout, "field 'mGCLayout'");
        target.mGCRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mGCRecyclerView'", RecyclerView.class);
        target.mKnowMore = Utils.findRequiredViewAsType(source, R.id.knowMore, "field 'mKnowMore'", Button.class);
        target.mEstimatedRuntimeLayout = Utils.findRequiredViewAsType(source, R.id.estimated_total_runtime_layout, "field 'mEstimatedRuntimeLayout'", LinearLayout.class);
        target.mEstimatedRuntimeValue = Utils.findRequiredViewAsType(source, R.id.estimated_total_runtime_value, "field 'mEstimatedRuntimeValue'", TextView.class);
    }

    @Override
    public void unbind() {
        NCProductOverviewFragment target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaintenanceNotificationRecyclerView = null;
        target.mTechStatContainerRecyclerView = null;
        target.mContentScrollView = null;
        target.mGCLayout = null;
        target.mGCRecyclerView = null;
        target.mKnowMore = null;
        target.mEstimatedRuntimeLayout = null;
        target.mEstimatedRuntimeValue = null;

        // The base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
