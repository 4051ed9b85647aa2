/*
 * Links TermsOfUseFragment's four view fields (checkbox, continue button, WebView and checkbox
 * label) to their ids in the inflated layout, and sets them all back to null on unbind.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate.termsofuse;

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

    // Each lookup throws if its id is missing or the view has a different type, so a layout that
    // drops one of these views fails at bind time.
    target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.termsOfUse_continue_btn, "field 'mContinueBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.termsOfUse_webView, "field 'mWebView'", WebView.class);
    target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkbox_txt, "field 'mCheckBoxTxt'", TextView.class);
  }

  @Override public void unbind() {
    TermsOfUseFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until it binds again, so any later listener
    // or callback that reads them needs a fresh bind first.
    target.mAcceptChkBx = null;
    target.mContinueBtn = null;
    target.mWebView = null;
    target.mCheckBoxTxt = null;
  }
}
