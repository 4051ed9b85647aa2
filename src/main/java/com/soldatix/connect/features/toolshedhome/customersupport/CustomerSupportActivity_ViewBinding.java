/*
 * Looks up the customer support activity's views in a view tree and stores each one in the
 * matching field of the activity, then clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, so the activity's content view must already be
 * set. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws if the id
 * is absent or the view has an incompatible type, so one missing view stops the whole binding.
 * unbind nulls every bound field so the activity no longer holds its views, and a second unbind
 * throws.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CustomerSupportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CustomerSupportActivity target;

  /**
   * Searches the whole window hierarchy, so ids from the toolbar and from the content layout are
   * found alike; called before the content view is set, the lookups throw.
   */
  public CustomerSupportActivity_ViewBinding(CustomerSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source with a compatible type; the quoted field name is used only in
   * the exception message when a lookup fails.
   */
  public CustomerSupportActivity_ViewBinding(CustomerSupportActivity target, View source) {
    this.target = target;

    // The view must be the androidx appcompat Toolbar or a subclass, not the platform
    // android.widget.Toolbar, or the type check fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhoneNoTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_phone_no, "field 'mPhoneNoTxt'", TextView.class);
    // Fields typed as ViewGroup accept any container class, so the layout can switch container
    // kinds without changing this binding.
    target.mCallLayout = Utils.findRequiredViewAsType(source, R.id.customer_support_phone_layout, "field 'mCallLayout'", ViewGroup.class);
    target.mSelectTopicLayout = Utils.findRequiredViewAsType(source, R.id.customer_support_generic_topic_layout, "field 'mSelectTopicLayout'", ViewGroup.class);
    target.mSelectProductLayout = Utils.findRequiredViewAsType(source, R.id.customer_support_product_layout, "field 'mSelectProductLayout'", ViewGroup.class);
    target.mQueryEditTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_query_edit_box, "field 'mQueryEditTxt'", EditText.class);
    target.mSendQueryBtn = Utils.findRequiredViewAsType(source, R.id.customer_support_send_btn, "field 'mSendQueryBtn'", Button.class);
    target.mFragmentContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContentFrame'", ViewGroup.class);
    target.mSupportForm = Utils.findRequiredViewAsType(source, R.id.customerSupport_form, "field 'mSupportForm'", ViewGroup.class);
    target.mSupportTopicTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_support_topic, "field 'mSupportTopicTxt'", TextView.class);
    target.mSupportProductText = Utils.findRequiredViewAsType(source, R.id.customer_support_product, "field 'mSupportProductText'", TextView.class);
    target.mSupportTopicHeaderTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_support_topic_header, "field 'mSupportTopicHeaderTxt'", TextView.class);
    target.mSupportProductHeaderTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_product_header, "field 'mSupportProductHeaderTxt'", TextView.class);
    target.mQueryHeaderTxt = Utils.findRequiredViewAsType(source, R.id.customer_support_query_header_txt, "field 'mQueryHeaderTxt'", TextView.class);
    target.mCallTxtLayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_call_text_layout, "field 'mCallTxtLayout'", ViewGroup.class);
    target.mEmailForm = Utils.findRequiredViewAsType(source, R.id.customerSupport_email_form, "field 'mEmailForm'", ViewGroup.class);
    target.mEmailLabellayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_emailLable_layout, "field 'mEmailLabellayout'", ViewGroup.class);
    target.mEmailFieldsInputLayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_emailFieldsInput_layout, "field 'mEmailFieldsInputLayout'", ViewGroup.class);
    target.mFavDealerLayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_fav_dealer_layout, "field 'mFavDealerLayout'", ViewGroup.class);
    target.mFavDealerNameTextView = Utils.findRequiredViewAsType(source, R.id.customerSupport_fav_dealer_name, "field 'mFavDealerNameTextView'", TextView.class);
    target.mNoEmailOrPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.customerSupport_noEmailOrPhoneNumber_label, "field 'mNoEmailOrPhoneNumberTextView'", TextView.class);
    target.mOpenDealerPageTextView = Utils.findRequiredViewAsType(source, R.id.customerSupport_openDealerPage_label, "field 'mOpenDealerPageTextView'", TextView.class);
    target.mNoEmailOrPhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.customerSupport_noEmailOrPhoneNumber_layout, "field 'mNoEmailOrPhoneNumberLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CustomerSupportActivity target = this.target;
    // The target is read and checked before it is cleared, so a second unbind throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here; a field added to the constructor must
    // also be cleared here, or the activity keeps that view reachable after unbind.
    target.mToolbar = null;
    target.mPhoneNoTxt = null;
    target.mCallLayout = null;
    target.mSelectTopicLayout = null;
    target.mSelectProductLayout = null;
    target.mQueryEditTxt = null;
    target.mSendQueryBtn = null;
    target.mFragmentContentFrame = null;
    target.mSupportForm = null;
    target.mSupportTopicTxt = null;
    target.mSupportProductText = null;
    target.mSupportTopicHeaderTxt = null;
    target.mSupportProductHeaderTxt = null;
    target.mQueryHeaderTxt = null;
    target.mCallTxtLayout = null;
    target.mEmailForm = null;
    target.mEmailLabellayout = null;
    target.mEmailFieldsInputLayout = null;
    target.mFavDealerLayout = null;
    target.mFavDealerNameTextView = null;
    target.mNoEmailOrPhoneNumberTextView = null;
    target.mOpenDealerPageTextView = null;
    target.mNoEmailOrPhoneNumberLayout = null;
  }
}
