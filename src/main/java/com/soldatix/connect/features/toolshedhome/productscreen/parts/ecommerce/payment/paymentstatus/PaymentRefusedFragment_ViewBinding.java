/*
 * Fills mCloseButton from the payment_close_btn id, the same id the error screen binds, and sets
 * it back to null on unbind. A missing view, or one that is not a Button, makes the constructor
 * throw.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PaymentRefusedFragment_ViewBinding implements Unbinder {
  private PaymentRefusedFragment target;

  public PaymentRefusedFragment_ViewBinding(PaymentRefusedFragment target, View source) {
    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.payment_close_btn, "field 'mCloseButton'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentRefusedFragment target = this.target;
    // unbind may run only once; after that target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
  }
}
