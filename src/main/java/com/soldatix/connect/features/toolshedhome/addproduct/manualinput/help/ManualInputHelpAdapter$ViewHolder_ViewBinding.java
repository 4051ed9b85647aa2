/*
 * Binds the two TextViews of a help list row onto ManualInputHelpAdapter.ViewHolder by resource
 * id, and clears them again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputHelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManualInputHelpAdapter.ViewHolder target;

  public ManualInputHelpAdapter$ViewHolder_ViewBinding(ManualInputHelpAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type. The quoted field name is used in that error message.
    target.mHeadingText = Utils.findRequiredViewAsType(source, R.id.help_heading_text, "field 'mHeadingText'", TextView.class);
    target.mBodyText = Utils.findRequiredViewAsType(source, R.id.help_body_text, "field 'mBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputHelpAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadingText = null;
    target.mBodyText = null;
  }
}
