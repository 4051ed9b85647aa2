/*
 * Fills the fragment's mWebView from the inflated view by id and clears it again on unbind; the
 * binding can be cleared once, and a second unbind throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class EcomTermsFragment_ViewBinding implements Unbinder {
  private EcomTermsFragment target;

  public EcomTermsFragment_ViewBinding(EcomTermsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ecom_terms_webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    EcomTermsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
