/*
 * Finds legalDocDetails_webView in the given root view, casts it to LegalDocWebView and stores it
 * in the fragment's mWebView; unbind clears that field again.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LegalDocDetailFragment_ViewBinding implements Unbinder {

    private LegalDocDetailFragment target;

    public LegalDocDetailFragment_ViewBinding(LegalDocDetailFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.legalDocDetails_webView, "field 'mWebView'", LegalDocWebView.class);
    }

    @Override
    public void unbind() {
        LegalDocDetailFragment target = this.target;
        // unbind is allowed once: target is nulled after the first call, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
