/*
 * Connects the ten view fields of LoginFragment to views in the inflated login layout and releases
 * them on unbind. The constructor resolves each id in the source view, with typed lookups that
 * also check the view's class. unbind nulls every field and clears target, so it can run only
 * once.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LoginFragment_ViewBinding implements Unbinder {

  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.login_email_edit_text, "field 'mEmailEditText'", EditText.class);
    // The fields declared as plain View use findRequiredView, which checks only that the view is
    // present, with no cast.
    target.mEmailHighlighter = Utils.findRequiredView(source, R.id.login_email_edit_text_highlighter, "field 'mEmailHighlighter'");
    target.mPasswordHighlighter = Utils.findRequiredView(source, R.id.login_password_edit_text_highlighter, "field 'mPasswordHighlighter'");
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edit_text, "field 'mPasswordEditText'", EditText.class);
    target.mNewEmailEditTextLayout = Utils.findRequiredView(source, R.id.login_email_edit_text_layout, "field 'mNewEmailEditTextLayout'");
    target.mExistingEmailTextView = Utils.findRequiredViewAsType(source, R.id.login_email_existing_text, "field 'mExistingEmailTextView'", TextView.class);
    target.mShowHideTextView = Utils.findRequiredViewAsType(source, R.id.login_password_show_hide, "field 'mShowHideTextView'", TextView.class);
    target.mErrorEmailTextView = Utils.findRequiredViewAsType(source, R.id.login_error_email_text, "field 'mErrorEmailTextView'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginButton'", Button.class);
    target.mForgotPasswordText = Utils.findRequiredViewAsType(source, R.id.login_forgot_password_text, "field 'mForgotPasswordText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the views.
    target.mEmailEditText = null;
    target.mEmailHighlighter = null;
    target.mPasswordHighlighter = null;
    target.mPasswordEditText = null;
    target.mNewEmailEditTextLayout = null;
    target.mExistingEmailTextView = null;
    target.mShowHideTextView = null;
    target.mErrorEmailTextView = null;
    target.mLoginButton = null;
    target.mForgotPasswordText = null;
  }
}
