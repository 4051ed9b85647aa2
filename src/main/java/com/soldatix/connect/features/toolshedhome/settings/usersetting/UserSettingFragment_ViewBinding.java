/*
 * Connects each annotated view field of the user settings fragment to its view in the inflated
 * layout by resource id. It also sets all of those fields back to null on unbind. The constructor
 * and unbind handle the same thirteen fields, so a field added to the fragment needs both a lookup
 * here and a matching null assignment below.
 */
package com.soldatix.connect.features.toolshedhome.settings.usersetting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class UserSettingFragment_ViewBinding implements Unbinder {
  private UserSettingFragment target;

  public UserSettingFragment_ViewBinding(UserSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the requested type. The
    // quoted text names the field in the error.
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.setting_user_email_id, "field 'mUserEmail'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.setting_user_name, "field 'mUserName'", TextView.class);
    // mUserNameLayout and mBatteryLayout are declared as plain View, so their lookups ask for no
    // specific type.
    target.mUserNameLayout = Utils.findRequiredView(source, R.id.setting_user_name_layout, "field 'mUserNameLayout'");
    target.mAppVersionName = Utils.findRequiredViewAsType(source, R.id.setting_app_version_name, "field 'mAppVersionName'", TextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.setting_country_name, "field 'mCountry'", TextView.class);
    target.mUserCountryLayout = Utils.findRequiredViewAsType(source, R.id.setting_user_country_layout, "field 'mUserCountryLayout'", ViewGroup.class);
    target.mUserPasswordLayout = Utils.findRequiredViewAsType(source, R.id.setting_user_password_layout, "field 'mUserPasswordLayout'", ViewGroup.class);
    target.mLegalInformation = Utils.findRequiredViewAsType(source, R.id.setting_legal_information, "field 'mLegalInformation'", ViewGroup.class);
    // The view must be a SwitchCompat, because the fragment calls its checked, enabled and
    // listener methods.
    target.mConsentSwitch = Utils.findRequiredViewAsType(source, R.id.setting_user_consent_switch, "field 'mConsentSwitch'", SwitchCompat.class);
    target.mLogoutTxt = Utils.findRequiredViewAsType(source, R.id.setting_user_action_logout, "field 'mLogoutTxt'", TextView.class);
    target.mBatteryRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_user_recycler_view, "field 'mBatteryRecyclerView'", RecyclerView.class);
    target.mBatteryLayout = Utils.findRequiredView(source, R.id.setting_user_battery_layout, "field 'mBatteryLayout'");
    target.mConsentSwitchText = Utils.findRequiredViewAsType(source, R.id.setting_user_consent_label, "field 'mConsentSwitchText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSettingFragment target = this.target;
    // Unbinding twice fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so the fragment must not touch its views
    // after unbind.
    target.mUserEmail = null;
    target.mUserName = null;
    target.mUserNameLayout = null;
    target.mAppVersionName = null;
    target.mCountry = null;
    target.mUserCountryLayout = null;
    target.mUserPasswordLayout = null;
    target.mLegalInformation = null;
    target.mConsentSwitch = null;
    target.mLogoutTxt = null;
    target.mBatteryRecyclerView = null;
    target.mBatteryLayout = null;
    target.mConsentSwitchText = null;
  }
}
