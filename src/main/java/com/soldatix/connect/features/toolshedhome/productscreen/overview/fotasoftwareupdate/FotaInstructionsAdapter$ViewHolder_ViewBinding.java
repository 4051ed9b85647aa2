/*
 * Fills a row holder's instruction TextView from its row view and clears it again. The constructor
 * finds fota_instructions_text in the given view and stores it in the holder. unbind drops both
 * the holder reference and that field.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class FotaInstructionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FotaInstructionsAdapter.ViewHolder target;

  public FotaInstructionsAdapter$ViewHolder_ViewBinding(FotaInstructionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mFotaInstructionText = Utils.findRequiredViewAsType(source, R.id.fota_instructions_text, "field 'mFotaInstructionText'", TextView.class);
  }

  @Override
  public void unbind() {
    FotaInstructionsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFotaInstructionText = null;
  }
}
