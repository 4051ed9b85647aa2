/*
 * Wires the fragment's login and cancel button fields to views found by id in the inflated layout,
 * and clears those fields again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class EmailExistsNewSignUpFragment_ViewBinding implements Unbinder {
  private EmailExistsNewSignUpFragment target;

  public EmailExistsNewSignUpFragment_ViewBinding(EmailExistsNewSignUpFragment target,
      View source) {
    this.target = target;

    // If a view is missing from the layout or is of another type, the lookup throws and names the
    // field in its message.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.newsignup_accountexists_login_btn, "field 'mLoginButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.newsignup_accountexists_cancel_btn, "field 'mCancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    EmailExistsNewSignUpFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mCancelButton = null;
  }
}
