/*
 * Finds the confirmation fragment's email text and close button inside its inflated root view,
 * assigns them to its fields, and clears both on unbind, throwing if unbind is called twice.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CustomerSupportEmailSentFragment_ViewBinding implements Unbinder {
  private CustomerSupportEmailSentFragment target;

  /**
   * source is the fragment's root view; both ids must exist there with matching types or
   * construction throws.
   */
  public CustomerSupportEmailSentFragment_ViewBinding(CustomerSupportEmailSentFragment target,
      View source) {
    this.target = target;

    target.mSupportEmailText = Utils.findRequiredViewAsType(source, R.id.customer_Support_email_txt, "field 'mSupportEmailText'", TextView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.customer_support_close_btn, "field 'mCloseBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CustomerSupportEmailSentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportEmailText = null;
    target.mCloseBtn = null;
  }
}
