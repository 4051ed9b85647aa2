/*
 * Fills the fragment's two public button fields with the views found under the given root, and
 * sets them back to null on unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

@SuppressWarnings("AnnotationUseStyle")
public class ManualInputBarcodeMiddleFragment_ViewBinding implements Unbinder {

    private ManualInputBarcodeMiddleFragment target;

    public ManualInputBarcodeMiddleFragment_ViewBinding(ManualInputBarcodeMiddleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is missing from
        // the layout or the view is not a Button.
        target.mScanButton = Utils.findRequiredViewAsType(source, R.id.middle_barcode_scan_button, "field 'mScanButton'", Button.class);
        target.mManualEntryButton = Utils.findRequiredViewAsType(source, R.id.middle_barcode_manual_entry_button, "field 'mManualEntryButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManualInputBarcodeMiddleFragment target = this.target;
        // unbind works once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScanButton = null;
        target.mManualEntryButton = null;
    }
}
