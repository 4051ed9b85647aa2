/*
 * Connects the order summary fragment's view fields to the views in an inflated layout, and later
 * releases them. The constructor looks up each view by resource id and stores it on the fragment.
 * unbind clears the same fields and drops the fragment reference. The two calls must run as a
 * pair: bind once, then unbind once.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class OrderSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null here means the bindings have been cleared.
   */
  private OrderSummaryFragment target;

  public OrderSummaryFragment_ViewBinding(OrderSummaryFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the requested class, so the layout must contain all ten views.
    target.mGoToPaymentBtn = Utils.findRequiredViewAsType(source, R.id.order_summary_go_to_payment_btn, "field 'mGoToPaymentBtn'", Button.class);
    target.mTotalCostTxt = Utils.findRequiredViewAsType(source, R.id.order_summary_total_price_txt, "field 'mTotalCostTxt'", TextView.class);
    target.mAgreeTcImg = Utils.findRequiredViewAsType(source, R.id.order_summary_agreedTc_Img, "field 'mAgreeTcImg'", ImageView.class);
    target.mVatCostTxt = Utils.findRequiredViewAsType(source, R.id.order_summary_vatCost_txt, "field 'mVatCostTxt'", TextView.class);
    target.mShippingAddress = Utils.findRequiredViewAsType(source, R.id.order_summary_shipping_address, "field 'mShippingAddress'", TextView.class);
    target.mOrderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_items_recyclerView, "field 'mOrderItemsRecyclerView'", RecyclerView.class);
    target.mShippingMethodNameTxt = Utils.findRequiredViewAsType(source, R.id.order_summary_shippingMethodName_txt, "field 'mShippingMethodNameTxt'", TextView.class);
    target.mShippingPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_summary_shippingPrice_txt, "field 'mShippingPriceTxt'", TextView.class);
    target.mReadTermsText = Utils.findRequiredViewAsType(source, R.id.order_summary_readTerms_txt, "field 'mReadTermsText'", TextView.class);
    target.mAgreeTcTxt = Utils.findRequiredViewAsType(source, R.id.order_summary_agreedTc_txt, "field 'mAgreeTcTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryFragment target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance itself lives on.
    target.mGoToPaymentBtn = null;
    target.mTotalCostTxt = null;
    target.mAgreeTcImg = null;
    target.mVatCostTxt = null;
    target.mShippingAddress = null;
    target.mOrderItemsRecyclerView = null;
    target.mShippingMethodNameTxt = null;
    target.mShippingPriceTxt = null;
    target.mReadTermsText = null;
    target.mAgreeTcTxt = null;
  }
}
