/*
 * Connects RecoverPasswordFragment's five @BindView fields to views found by id under the view
 * passed in, which is the fragment's inflated root given to ButterKnife.bind in its init. unbind
 * sets all five fields to null and throws IllegalStateException on a second call, because the
 * first call clears the target reference.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.recoverpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class RecoverPasswordFragment_ViewBinding implements Unbinder {
  private RecoverPasswordFragment target;

  public RecoverPasswordFragment_ViewBinding(RecoverPasswordFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or has the wrong type;
    // the highlighter only has to exist, since it is used as a plain View.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.forgot_pass_email_value, "field 'mEmail'", EditText.class);
    target.mEmailErrorText = Utils.findRequiredViewAsType(source, R.id.forgot_password_error_email_text, "field 'mEmailErrorText'", TextView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.forgot_password_header_text, "field 'mHeaderText'", TextView.class);
    target.mSendEmailBtn = Utils.findRequiredViewAsType(source, R.id.forgot_password_send_email_btn, "field 'mSendEmailBtn'", Button.class);
    target.mEditTextHighlighter = Utils.findRequiredView(source, R.id.forgot_pass_email_value_highlighter, "field 'mEditTextHighlighter'");
  }

  @Override
  public void unbind() {
    RecoverPasswordFragment target = this.target;
    // Copying target to a local and then clearing the field is what lets a repeated unbind be
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mEmailErrorText = null;
    target.mHeaderText = null;
    target.mSendEmailBtn = null;
    target.mEditTextHighlighter = null;
  }
}
