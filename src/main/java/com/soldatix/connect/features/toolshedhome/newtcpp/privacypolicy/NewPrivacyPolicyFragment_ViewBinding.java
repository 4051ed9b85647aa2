/*
 * Attaches the four annotated views of NewPrivacyPolicyFragment by looking up each id in the given
 * root view and casting it to the field's type, and clears them again on unbind. The constructor
 * fails with an exception if an id is missing or its view has another type. After unbind the
 * target is null, and the fragment's view fields are null until it is bound again.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp.privacypolicy;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class NewPrivacyPolicyFragment_ViewBinding implements Unbinder {
  private NewPrivacyPolicyFragment target;

  @UiThread
  public NewPrivacyPolicyFragment_ViewBinding(NewPrivacyPolicyFragment target, View source) {
    this.target = target;

    target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.privacy_policy_terms_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.privacy_policy_continue_btn, "field 'mContinueBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_webview, "field 'mWebView'", WebView.class);
    target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.privacy_policy_checkbox_txt, "field 'mCheckBoxTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPrivacyPolicyFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcceptChkBx = null;
    target.mContinueBtn = null;
    target.mWebView = null;
    target.mCheckBoxTxt = null;
  }
}
