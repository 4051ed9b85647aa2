/*
 * Assigns the six bound view fields of ManualInputSerialMiddleFragment from the views under a root
 * view, and clears them all on unbind so the fragment drops its references.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

@SuppressWarnings("AnnotationUseStyle")
public class ManualInputSerialMiddleFragment_ViewBinding implements Unbinder {

    private ManualInputSerialMiddleFragment target;

    public ManualInputSerialMiddleFragment_ViewBinding(ManualInputSerialMiddleFragment target, View source) {
        this.target = target;

        // Each lookup throws with the named field if the id is absent, or, for the typed lookups,
        // if the view is not of the given class.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.middle_serial_topLayout, "field 'mTopLayout'", LinearLayout.class);
        // mTopDivider is a plain View, so the untyped lookup is enough and no type is checked.
        target.mTopDivider = Utils.findRequiredView(source, R.id.middle_serial_topDivider, "field 'mTopDivider'");
        target.mChooseProductText = Utils.findRequiredViewAsType(source, R.id.middle_serial_chooseProduct, "field 'mChooseProductText'", TextView.class);
        target.mSerialNumberEditText = Utils.findRequiredViewAsType(source, R.id.middle_serial_enterSerialNumber_editText, "field 'mSerialNumberEditText'", EditText.class);
        target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.middle_serial_continue_button, "field 'mContinueButton'", Button.class);
        // The error text field has package access and is reachable here because both classes share
        // a package.
        target.mErrorSerialNumberTextView = Utils.findRequiredViewAsType(source, R.id.middle_serial_error_text, "field 'mErrorSerialNumberTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManualInputSerialMiddleFragment target = this.target;
        // Throws on a repeated unbind; after a successful one the fragment fields are null and
        // must not be used until bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopLayout = null;
        target.mTopDivider = null;
        target.mChooseProductText = null;
        target.mSerialNumberEditText = null;
        target.mContinueButton = null;
        target.mErrorSerialNumberTextView = null;
    }
}
