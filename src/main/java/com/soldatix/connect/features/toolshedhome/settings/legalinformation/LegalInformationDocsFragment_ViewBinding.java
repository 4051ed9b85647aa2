/*
 * Finds legalDocs_recyclerView in the given root view, casts it to RecyclerView and stores it in
 * the fragment's mLegalDocsRecyclerView; unbind clears that field again.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LegalInformationDocsFragment_ViewBinding implements Unbinder {

    private LegalInformationDocsFragment target;

    public LegalInformationDocsFragment_ViewBinding(LegalInformationDocsFragment target, View source) {
        this.target = target;

        target.mLegalDocsRecyclerView = Utils.findRequiredViewAsType(source, R.id.legalDocs_recyclerView, "field 'mLegalDocsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LegalInformationDocsFragment target = this.target;
        // unbind is allowed once: target is nulled after the first call, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLegalDocsRecyclerView = null;
    }
}
