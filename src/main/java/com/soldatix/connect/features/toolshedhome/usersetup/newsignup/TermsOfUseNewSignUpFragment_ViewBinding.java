/*
 * Fills the four @BindView fields of TermsOfUseNewSignUpFragment from its inflated layout and
 * clears them again on unbind. Each lookup throws an exception naming the field if the id is
 * absent or the view has another type. unbind nulls its own target first, so a second call throws
 * instead of running again.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class TermsOfUseNewSignUpFragment_ViewBinding implements Unbinder {

    private TermsOfUseNewSignUpFragment target;

    public TermsOfUseNewSignUpFragment_ViewBinding(final TermsOfUseNewSignUpFragment target, View source) {
        this.target = target;
        // The lookups are independent of each other, so their order here does not matter.
        target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.newsignup_termsOfUse_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
        target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.newsignup_termsOfUse_continue_btn, "field 'mContinueBtn'", Button.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsignup_termsOfUse_webView, "field 'mWebView'", WebView.class);
        target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.newsignup_termsOfUse_checkBox_txt, "field 'mCheckBoxTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsOfUseNewSignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAcceptChkBx = null;
        target.mContinueBtn = null;
        target.mWebView = null;
        target.mCheckBoxTxt = null;
    }
}
