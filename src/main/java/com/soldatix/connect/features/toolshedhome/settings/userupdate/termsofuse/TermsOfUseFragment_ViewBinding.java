/*
 * Binds the four view fields of TermsOfUseFragment to views in the inflated layout by id, and
 * nulls them again on unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class throws, with the field name in the message.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.termsofuse;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class TermsOfUseFragment_ViewBinding implements Unbinder {
  private TermsOfUseFragment target;

  public TermsOfUseFragment_ViewBinding(TermsOfUseFragment target, View source) {
    this.target = target;

    target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.termsOfUse_continue_btn, "field 'mContinueBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.termsOfUse_webView, "field 'mWebView'", WebView.class);
    target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkBox_txt, "field 'mCheckBoxTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsOfUseFragment target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.mAcceptChkBx = null;
    target.mContinueBtn = null;
    target.mWebView = null;
    target.mCheckBoxTxt = null;
  }
}
