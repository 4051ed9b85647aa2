/*
 * Attaches the four annotated views of NewTermsOfUseFragment by finding each id in the given root
 * view and casting it to the field's type, and nulls them again on unbind. A missing id or a view
 * of another type makes the constructor throw. Once unbind has run, the target reference is gone,
 * and the fragment's view fields stay null until it is bound again.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp.termsofuse;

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

public class NewTermsOfUseFragment_ViewBinding implements Unbinder {
  private NewTermsOfUseFragment target;

  @UiThread
  public NewTermsOfUseFragment_ViewBinding(NewTermsOfUseFragment target, View source) {
    this.target = target;

    target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.termsOfUse_continue_btn, "field 'mContinueBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.termsOfUse_webView, "field 'mWebView'", WebView.class);
    target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.termsOfUse_checkbox_txt, "field 'mCheckBoxTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTermsOfUseFragment target = this.target;
    // The target is cleared before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcceptChkBx = null;
    target.mContinueBtn = null;
    target.mWebView = null;
    target.mCheckBoxTxt = null;
  }
}
