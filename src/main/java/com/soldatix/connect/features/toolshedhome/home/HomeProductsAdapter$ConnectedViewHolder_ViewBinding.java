/*
 * Looks up each view a connected product row needs from the inflated row, stores it in the
 * holder's fields, and clears those fields again on unbind. The constructor first lets the parent
 * binding fill the fields declared on the base holder, then fills the connected holder's own
 * fields. Several of these share names and ids with the base ones, so both sets end up pointing at
 * the same views. Unbinding runs in the reverse order: this level drops its target and nulls its
 * fields before handing off to the parent's unbind, and a second call fails.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.soldatix.connect.R;

public class HomeProductsAdapter$ConnectedViewHolder_ViewBinding extends HomeProductsAdapter$HomeToolsViewHolder_ViewBinding {
  /**
   * Kept separately from the parent's own target reference, so each level can detect a repeated
   * unbind on its own.
   */
  private HomeProductsAdapter.ConnectedViewHolder target;

  public HomeProductsAdapter$ConnectedViewHolder_ViewBinding(
      HomeProductsAdapter.ConnectedViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // inflated layout or the view has a different type, so an incomplete layout never yields a
    // half-filled holder.
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.tool_image, "field 'mProductImageView'", ImageView.class);
    target.mProductStatusImageView = Utils.findRequiredViewAsType(source, R.id.tool_status_img, "field 'mProductStatusImageView'", ImageView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.tool_name_txt, "field 'mProductTitle'", TextView.class);
    target.mProduct_footer_status_text = Utils.findRequiredViewAsType(source, R.id.tool_footer_message_txt, "field 'mProduct_footer_status_text'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.tool_image_container, "field 'mItemLayout'", RelativeLayout.class);
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.tool_alarm_layout, "field 'mAlarmLayout'", ConstraintLayout.class);
    target.mAlarmCountText = Utils.findRequiredViewAsType(source, R.id.tool_alarm_count_txt, "field 'mAlarmCountText'", TextView.class);
    target.mAlarmNotificationImage = Utils.findRequiredViewAsType(source, R.id.tool_alarm_notif_image, "field 'mAlarmNotificationImage'", ImageView.class);
    // The maintenance views use the _connected ids; the non-connected binding reads a separate set
    // of ids for the same field names.
    target.mMaintenanceLayout = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_layout_connected, "field 'mMaintenanceLayout'", ConstraintLayout.class);
    target.mMaintenanceCountText = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_count_txt_connected, "field 'mMaintenanceCountText'", TextView.class);
    target.mMaintenanceNotificationImage = Utils.findRequiredViewAsType(source, R.id.tool_maintenance_notif_image_connected, "field 'mMaintenanceNotificationImage'", ImageView.class);
    target.mFotaUpdateLayout = Utils.findRequiredViewAsType(source, R.id.tool_fota_update_layout, "field 'mFotaUpdateLayout'", LinearLayout.class);
    target.mFotaUpdateImage = Utils.findRequiredViewAsType(source, R.id.tool_fota_update_image, "field 'mFotaUpdateImage'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.tool_swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // Only a plain View is required here, so no type check is made.
    target.deleteLayout = Utils.findRequiredView(source, R.id.tool_delete_layout, "field 'deleteLayout'");
    target.mDeleteImage = Utils.findRequiredViewAsType(source, R.id.tool_delete_image, "field 'mDeleteImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.tool_progress_bar, "field 'mProgressBar'", DotProgressBar.class);
    target.mLockedLayout = Utils.findRequiredView(source, R.id.tool_locked_layout, "field 'mLockedLayout'");
  }

  @Override
  public void unbind() {
    HomeProductsAdapter.ConnectedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mProductImageView = null;
    target.mProductStatusImageView = null;
    target.mProductTitle = null;
    target.mProduct_footer_status_text = null;
    target.mItemLayout = null;
    target.mAlarmLayout = null;
    target.mAlarmCountText = null;
    target.mAlarmNotificationImage = null;
    target.mMaintenanceLayout = null;
    target.mMaintenanceCountText = null;
    target.mMaintenanceNotificationImage = null;
    target.mFotaUpdateLayout = null;
    target.mFotaUpdateImage = null;
    target.swipeLayout = null;
    target.deleteLayout = null;
    target.mDeleteImage = null;
    target.mProgressBar = null;
    target.mLockedLayout = null;

    // Called last: the parent holds its own target reference and clears the base-class fields.
    super.unbind();
  }
}
