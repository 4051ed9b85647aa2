/*
 * Assigns each dashboard view, looked up by id, to the matching field of a RiderDashboardActivity,
 * and sets them all back to null on unbind. The one-argument constructor searches the activity's
 * whole window, and the two-argument one searches a given root. Utils.findRequiredViewAsType
 * throws IllegalStateException naming the field when an id is missing or its view has another
 * type, so the layout must hold all nineteen ids. unbind may run once; a second call throws.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.views.ArcProgress;

/**
 * Binds the dashboard's status icons, arcs and texts; every id is required in the layout.
 */
public class RiderDashboardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind fail.
   */
  private RiderDashboardActivity target;

  public RiderDashboardActivity_ViewBinding(RiderDashboardActivity target) {
    // The decor view is the root of the window, so every id in the activity's content layout is
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RiderDashboardActivity_ViewBinding(RiderDashboardActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception text, when the view is missing or has
    // the wrong type.
    target.mBLEStatusImageView = Utils.findRequiredViewAsType(source, R.id.bleStatus, "field 'mBLEStatusImageView'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.dashboard_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mReverseStatusImageView = Utils.findRequiredViewAsType(source, R.id.reverseStatus, "field 'mReverseStatusImageView'", ImageView.class);
    target.mParkingBrakeStatusImageView = Utils.findRequiredViewAsType(source, R.id.parkingBrakeStatus, "field 'mParkingBrakeStatusImageView'", ImageView.class);
    target.mOilStatusImageView = Utils.findRequiredViewAsType(source, R.id.oilStatus, "field 'mOilStatusImageView'", ImageView.class);
    target.mInclinationStatusImageView = Utils.findRequiredViewAsType(source, R.id.inclinationStatus, "field 'mInclinationStatusImageView'", ImageView.class);
    target.mBladesStatusImageView = Utils.findRequiredViewAsType(source, R.id.bladesStatus, "field 'mBladesStatusImageView'", ImageView.class);
    target.mBatteryStatusImageView = Utils.findRequiredViewAsType(source, R.id.batteryStatus, "field 'mBatteryStatusImageView'", ImageView.class);
    target.mHeadlightStatusImageView = Utils.findRequiredViewAsType(source, R.id.headlightsStatus, "field 'mHeadlightStatusImageView'", ImageView.class);
    target.mRpmValue = Utils.findRequiredViewAsType(source, R.id.dashboard_rpm_value, "field 'mRpmValue'", TextView.class);
    // ArcProgress is the app's own view class; the view at this id is cast to it.
    target.mRpmArc = Utils.findRequiredViewAsType(source, R.id.dashboard_arc_rpm, "field 'mRpmArc'", ArcProgress.class);
    target.mFuelArc = Utils.findRequiredViewAsType(source, R.id.dashboard_arc_fuel, "field 'mFuelArc'", ArcProgress.class);
    // The three centre alert images are bound as separate fields.
    target.mSingleAlertImage = Utils.findRequiredViewAsType(source, R.id.dashboard_center_alert_img, "field 'mSingleAlertImage'", ImageView.class);
    target.mSingleAlertImage1 = Utils.findRequiredViewAsType(source, R.id.dashboard_center_alert_img_1, "field 'mSingleAlertImage1'", ImageView.class);
    target.mSingleAlertImage2 = Utils.findRequiredViewAsType(source, R.id.dashboard_center_alert_img_2, "field 'mSingleAlertImage2'", ImageView.class);
    target.mReFuelTimeValue = Utils.findRequiredViewAsType(source, R.id.dashboard_refuelTime_value, "field 'mReFuelTimeValue'", TextView.class);
    target.mBluetoothConnectionOffText = Utils.findRequiredViewAsType(source, R.id.dashboard_disconnected_text, "field 'mBluetoothConnectionOffText'", TextView.class);
    target.mEngineRuntime = Utils.findRequiredViewAsType(source, R.id.dashboard_engine_runtime, "field 'mEngineRuntime'", TextView.class);
    target.mExitImageButton = Utils.findRequiredViewAsType(source, R.id.dashboard_exit_image_btn, "field 'mExitImageButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RiderDashboardActivity target = this.target;
    // Fails at once when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds these views
    // after unbind.
    target.mBLEStatusImageView = null;
    target.mScrollView = null;
    target.mReverseStatusImageView = null;
    target.mParkingBrakeStatusImageView = null;
    target.mOilStatusImageView = null;
    target.mInclinationStatusImageView = null;
    target.mBladesStatusImageView = null;
    target.mBatteryStatusImageView = null;
    target.mHeadlightStatusImageView = null;
    target.mRpmValue = null;
    target.mRpmArc = null;
    target.mFuelArc = null;
    target.mSingleAlertImage = null;
    target.mSingleAlertImage1 = null;
    target.mSingleAlertImage2 = null;
    target.mReFuelTimeValue = null;
    target.mBluetoothConnectionOffText = null;
    target.mEngineRuntime = null;
    target.mExitImageButton = null;
  }
}
