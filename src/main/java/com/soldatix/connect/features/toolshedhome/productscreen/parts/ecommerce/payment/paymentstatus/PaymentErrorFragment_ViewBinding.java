/*
 * Looks up the error screen's close button by id, throwing if it is absent or not a Button, and
 * sets it back to null on unbind. unbind may run only once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PaymentErrorFragment_ViewBinding implements Unbinder {
  private PaymentErrorFragment target;

  public PaymentErrorFragment_ViewBinding(PaymentErrorFragment target, View source) {
    this.target = target;

    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.payment_close_btn, "field 'mCloseBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
  }
}
