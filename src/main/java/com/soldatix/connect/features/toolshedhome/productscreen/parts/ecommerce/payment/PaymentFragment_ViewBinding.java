/*
 * Binds PaymentFragment's web view field to the PaymentWebView with id payment_webView and clears
 * it on unbind. A missing or wrongly typed view throws during binding, and a second unbind also
 * throws.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.payment_webView, "field 'mWebView'", PaymentWebView.class);
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
