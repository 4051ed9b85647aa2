/*
 * Fills CustomerSupportFragment's three widget fields from a root view by id, checking that each
 * exists and has the expected type, and clears them again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupport;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CustomerSupportFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes a second unbind throw IllegalStateException.
     */
    private CustomerSupportFragment target;

    public CustomerSupportFragment_ViewBinding(CustomerSupportFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a Button; the quoted field name appears in
        // that error.
        target.mGotoFAQBtn = Utils.findRequiredViewAsType(source, R.id.customer_support_go_to_faq_btn, "field 'mGotoFAQBtn'", Button.class);
        target.mSendInquiriesBtn = Utils.findRequiredViewAsType(source, R.id.customer_support_send_inquiries_btn, "field 'mSendInquiriesBtn'", Button.class);
        target.mQueryBox = Utils.findRequiredViewAsType(source, R.id.customer_support_query_edit_box, "field 'mQueryBox'", EditText.class);
    }

    @Override
    public void unbind() {
        CustomerSupportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding its views after unbinding.
        target.mGotoFAQBtn = null;
        target.mSendInquiriesBtn = null;
        target.mQueryBox = null;
    }
}
