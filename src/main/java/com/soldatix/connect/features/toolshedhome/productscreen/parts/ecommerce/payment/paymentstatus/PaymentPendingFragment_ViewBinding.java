/*
 * Assigns the pending screen's support and close buttons from the inflated view by id and sets
 * both back to null on unbind. A missing id, or a view that is not a Button, makes the constructor
 * throw, so the layout must contain both.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PaymentPendingFragment_ViewBinding implements Unbinder {
  private PaymentPendingFragment target;

  public PaymentPendingFragment_ViewBinding(PaymentPendingFragment target, View source) {
    this.target = target;

    target.mGoCustomerSupportBtn = Utils.findRequiredViewAsType(source, R.id.paymentPending_contact_customerSupport_btn, "field 'mGoCustomerSupportBtn'", Button.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.paymentPending_close_btn, "field 'mCloseBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentPendingFragment target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoCustomerSupportBtn = null;
    target.mCloseBtn = null;
  }
}
