/*
 * Copies each view the fragment declares with @BindView into its field, looked up by id under the
 * given root view, and unbind sets all ten fields back to null. findRequiredViewAsType throws if a
 * view is missing from the layout or has the wrong type, so the layout ids and the fragment's
 * field types must match.
 */
package com.soldatix.connect.features.toolshedhome.settings.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.mCurrentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_current_password_value, "field 'mCurrentPasswordEditText'", EditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_new_password_value, "field 'mNewPasswordEditText'", EditText.class);
    target.mForgotPasswordText = Utils.findRequiredViewAsType(source, R.id.change_password_forgot_password, "field 'mForgotPasswordText'", TextView.class);
    target.mShowHideCurrentPasswordText = Utils.findRequiredViewAsType(source, R.id.change_password_show_hide_current, "field 'mShowHideCurrentPasswordText'", TextView.class);
    target.mShowHideNewPasswordText = Utils.findRequiredViewAsType(source, R.id.change_password_show_hide_new, "field 'mShowHideNewPasswordText'", TextView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.change_password_save_btn, "field 'mSaveButton'", Button.class);
    target.mErrorCurrentPasswordTextView = Utils.findRequiredViewAsType(source, R.id.change_password_error_current_password, "field 'mErrorCurrentPasswordTextView'", TextView.class);
    target.mNewPasswordErrorText = Utils.findRequiredViewAsType(source, R.id.change_password_err_new_password, "field 'mNewPasswordErrorText'", TextView.class);
    // The highlighters are declared as plain View, so they are looked up without a type check.
    target.mCurrentPwdHighlighter = Utils.findRequiredView(source, R.id.change_password_current_password_highlighter, "field 'mCurrentPwdHighlighter'");
    target.mNewPwdHighlighter = Utils.findRequiredView(source, R.id.change_password_new_password_highlighter, "field 'mNewPwdHighlighter'");
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second call to unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mForgotPasswordText = null;
    target.mShowHideCurrentPasswordText = null;
    target.mShowHideNewPasswordText = null;
    target.mSaveButton = null;
    target.mErrorCurrentPasswordTextView = null;
    target.mNewPasswordErrorText = null;
    target.mCurrentPwdHighlighter = null;
    target.mNewPwdHighlighter = null;
  }
}
