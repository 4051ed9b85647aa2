/*
 * Binds the three view fields of CustomerSupportOnlyPhoneFragment from its inflated root and
 * clears them again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CustomerSupportOnlyPhoneFragment_ViewBinding implements Unbinder {
  private CustomerSupportOnlyPhoneFragment target;

  public CustomerSupportOnlyPhoneFragment_ViewBinding(CustomerSupportOnlyPhoneFragment target,
      View source) {
    this.target = target;

    target.mFavDealerNameTextView = Utils.findRequiredViewAsType(source, R.id.customerSupport_onlyPhone_fav_dealer_name, "field 'mFavDealerNameTextView'", TextView.class);
    target.mPhoneNoTxt = Utils.findRequiredViewAsType(source, R.id.customerSupport_onlyPhone_phone_no, "field 'mPhoneNoTxt'", TextView.class);
    // The phone row is bound as a plain ViewGroup, so any container type in the layout satisfies
    // this id.
    target.mCallLayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_onlyPhone_phoneLayout, "field 'mCallLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CustomerSupportOnlyPhoneFragment target = this.target;
    // A repeated unbind throws, so each binding instance can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavDealerNameTextView = null;
    target.mPhoneNoTxt = null;
    target.mCallLayout = null;
  }
}
