/*
 * Binds the four policy-screen views (accept checkbox, continue button, WebView and checkbox
 * label) from the given root view, and clears them in unbind. Each lookup throws if its id is
 * missing or the view is of another type, so the layout must contain all four.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.privacypolicy;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyFragment target;

    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;

        target.mAcceptChkBx = Utils.findRequiredViewAsType(source, R.id.privacy_policy_terms_checkbox, "field 'mAcceptChkBx'", CheckBox.class);
        target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.privacy_policy_continue_btn, "field 'mContinueBtn'", Button.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_webview, "field 'mWebView'", WebView.class);
        target.mCheckBoxTxt = Utils.findRequiredViewAsType(source, R.id.privacy_policy_checkBox_txt, "field 'mCheckBoxTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind all four fields are null until the fragment is bound again; a second unbind
        // throws IllegalStateException.
        target.mAcceptChkBx = null;
        target.mContinueBtn = null;
        target.mWebView = null;
        target.mCheckBoxTxt = null;
    }
}
