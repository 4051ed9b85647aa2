/*
 * Binds the completion screen's close button and email text to the fragment fields by view id and
 * clears them on unbind. Each lookup throws if the id is missing from the inflated layout or if
 * the view has another type.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PaymentCompleteFragment_ViewBinding implements Unbinder {
  private PaymentCompleteFragment target;

  public PaymentCompleteFragment_ViewBinding(PaymentCompleteFragment target, View source) {
    this.target = target;

    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.paymentComplete_close_btn, "field 'mCloseBtn'", Button.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.paymentComplete_userEmail_txt, "field 'mUserEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentCompleteFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mUserEmail = null;
  }
}
