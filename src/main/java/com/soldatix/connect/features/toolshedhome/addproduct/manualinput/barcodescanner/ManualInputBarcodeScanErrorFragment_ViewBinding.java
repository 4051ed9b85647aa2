/*
 * Binds the error screen's image, title, description and button from its root view and nulls all
 * four on unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputBarcodeScanErrorFragment_ViewBinding implements Unbinder {
  private ManualInputBarcodeScanErrorFragment target;

  public ManualInputBarcodeScanErrorFragment_ViewBinding(ManualInputBarcodeScanErrorFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view is not of the requested
    // type, so the layout must contain all four views.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.barcode_error_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.barcode_error_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.barcode_error_description, "field 'mDescription'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.barcode_error_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    ManualInputBarcodeScanErrorFragment target = this.target;
    // Because the target reference is cleared on the first unbind, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mButton = null;
  }
}
