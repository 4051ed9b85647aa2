/*
 * Connects the three view fields of ResetPasswordEmailSuccessFragment to views in its inflated
 * layout and clears them on unbind. The constructor looks each one up by id in the source view,
 * and unbind nulls them.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.resetpasswordemailsuccess;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ResetPasswordEmailSuccessFragment_ViewBinding implements Unbinder {

  private ResetPasswordEmailSuccessFragment target;

  public ResetPasswordEmailSuccessFragment_ViewBinding(ResetPasswordEmailSuccessFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.reset_password_email_message_three, "field 'mEmailText'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.forgot_password_close_btn, "field 'mLogin'", Button.class);
    target.mResendResetEmailText = Utils.findRequiredViewAsType(source, R.id.reset_password_email_message_five, "field 'mResendResetEmailText'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPasswordEmailSuccessFragment target = this.target;
    // Because target is cleared below, a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailText = null;
    target.mLogin = null;
    target.mResendResetEmailText = null;
  }
}
