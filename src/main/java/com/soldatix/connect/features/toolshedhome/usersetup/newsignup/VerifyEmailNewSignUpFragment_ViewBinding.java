/*
 * Fills the three view fields of VerifyEmailNewSignUpFragment by looking up their ids in the given
 * root view, and sets them back to null on unbind. The constructor fails when a view is missing or
 * has the wrong type, because it uses findRequiredViewAsType.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class VerifyEmailNewSignUpFragment_ViewBinding implements Unbinder {
    private VerifyEmailNewSignUpFragment target;

    public VerifyEmailNewSignUpFragment_ViewBinding(VerifyEmailNewSignUpFragment target, View source) {
        this.target = target;

        target.mStartUsingHC = Utils.findRequiredViewAsType(source, R.id.verify_email_start_hc_btn, "field 'mStartUsingHC'", Button.class);
        target.mUserEmailText = Utils.findRequiredViewAsType(source, R.id.verify_email_message_three, "field 'mUserEmailText'", TextView.class);
        target.mResendVerificationEmailText = Utils.findRequiredViewAsType(source, R.id.verify_email_message_five, "field 'mResendVerificationEmailText'", TextView.class);
    }

    @Override
    public void unbind() {
        VerifyEmailNewSignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartUsingHC = null;
        target.mUserEmailText = null;
        target.mResendVerificationEmailText = null;
    }
}
