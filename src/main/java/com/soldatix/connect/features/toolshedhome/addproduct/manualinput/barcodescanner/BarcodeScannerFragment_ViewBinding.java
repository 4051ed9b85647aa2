/*
 * Binds the scanner fragment's camera preview and help frame from its root view and clears both on
 * unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;
import com.soldatix.connect.external.scanner.CameraSourcePreview;

public class BarcodeScannerFragment_ViewBinding implements Unbinder {
  private BarcodeScannerFragment target;

  public BarcodeScannerFragment_ViewBinding(BarcodeScannerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that failure message.
    target.mCameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.manualInput_barcodeScannerView, "field 'mCameraSourcePreview'", CameraSourcePreview.class);
    target.mHelpContentFrame = Utils.findRequiredViewAsType(source, R.id.help_content_frame, "field 'mHelpContentFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BarcodeScannerFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSourcePreview = null;
    target.mHelpContentFrame = null;
  }
}
