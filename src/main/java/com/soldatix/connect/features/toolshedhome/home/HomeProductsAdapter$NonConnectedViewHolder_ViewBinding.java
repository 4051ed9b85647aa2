/*
 * Binds the three maintenance-badge views that only non-connected product rows carry, on top of
 * the shared row views bound by the parent binding. The _non_connected ids keep these apart from
 * the connected layout's maintenance views even though the field names match. Unbind clears them
 * and then defers to the parent.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class HomeProductsAdapter$NonConnectedViewHolder_ViewBinding extends HomeProductsAdapter$HomeToolsViewHolder_ViewBinding {
  private HomeProductsAdapter.NonConnectedViewHolder target;

  public HomeProductsAdapter$NonConnectedViewHolder_ViewBinding(
      HomeProductsAdapter.NonConnectedViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mMaintenanceLayout = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_layout_non_connected, "field 'mMaintenanceLayout'", ConstraintLayout.class);
    target.mMaintenanceNotificationImage = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_notif_image_non_connected, "field 'mMaintenanceNotificationImage'", ImageView.class);
    target.mMaintenanceCountText = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_count_txt_non_connected, "field 'mMaintenanceCountText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductsAdapter.NonConnectedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaintenanceLayout = null;
    target.mMaintenanceNotificationImage = null;
    target.mMaintenanceCountText = null;

    // The parent unbind runs after this level's target is nulled; each level checks only its own
    // reference.
    super.unbind();
  }
}
