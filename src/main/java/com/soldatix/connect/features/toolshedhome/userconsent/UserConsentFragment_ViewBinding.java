/*
 * Binds the three view fields of UserConsentFragment by id from the inflated layout and nulls them
 * on unbind. A missing view or a wrong view type throws during binding, with the field name in the
 * message.
 */
package com.soldatix.connect.features.toolshedhome.userconsent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class UserConsentFragment_ViewBinding implements Unbinder {
  private UserConsentFragment target;

  public UserConsentFragment_ViewBinding(UserConsentFragment target, View source) {
    this.target = target;

    target.mConsentCheckBox = Utils.findRequiredViewAsType(source, R.id.consent_checkbox, "field 'mConsentCheckBox'", CheckBox.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.consent_continue_btn, "field 'mContinueBtn'", Button.class);
    target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.consent_checkBox_txt, "field 'mCheckBoxTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    UserConsentFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.mConsentCheckBox = null;
    target.mContinueBtn = null;
    target.mCheckBoxTxt = null;
  }
}
