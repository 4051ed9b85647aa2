/*
 * Finds legalDocType_txt in the item view, casts it to TextView and stores it in
 * ViewHolder.mLabel; unbind clears the field again.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LegalDocsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LegalDocsAdapter.ViewHolder target;

  public LegalDocsAdapter$ViewHolder_ViewBinding(LegalDocsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.legalDocType_txt, "field 'mLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    LegalDocsAdapter.ViewHolder target = this.target;
    // unbind is allowed once: target is nulled afterwards, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
  }
}
