/*
 * Connects the activity's six bound view fields to views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class NewContractsNotificationActivity_ViewBinding implements Unbinder {
  private NewContractsNotificationActivity target;

  public NewContractsNotificationActivity_ViewBinding(NewContractsNotificationActivity target) {
    // With no root given, lookups run under the activity window's decor view, which contains its
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewContractsNotificationActivity_ViewBinding(NewContractsNotificationActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.mContinue = Utils.findRequiredViewAsType(source, R.id.initial_notify_screen_continue_btn, "field 'mContinue'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInitialNotifyUserScreenLayout = Utils.findRequiredViewAsType(source, R.id.initial_notify_screen, "field 'mInitialNotifyUserScreenLayout'", ViewGroup.class);
    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", ViewGroup.class);
    target.mUpdateInfoTxt = Utils.findRequiredViewAsType(source, R.id.initial_notify_screen_info, "field 'mUpdateInfoTxt'", TextView.class);
    target.mExitImg = Utils.findRequiredViewAsType(source, R.id.initial_notify_exit_btn, "field 'mExitImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewContractsNotificationActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinue = null;
    target.mToolbar = null;
    target.mInitialNotifyUserScreenLayout = null;
    target.mContentFrame = null;
    target.mUpdateInfoTxt = null;
    target.mExitImg = null;
  }
}
