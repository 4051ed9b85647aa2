/*
 * Adds the web view lookup on top of the base binding for the HTML fragment. unbind clears the web
 * view before delegating to the base unbind, which clears the shared fields and throws on a second
 * call.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class HtmlOperatorManualsFragment_ViewBinding extends BaseOperatorManualsFragment_ViewBinding {
  private HtmlOperatorManualsFragment target;

  public HtmlOperatorManualsFragment_ViewBinding(HtmlOperatorManualsFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.operator_manual_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    HtmlOperatorManualsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
