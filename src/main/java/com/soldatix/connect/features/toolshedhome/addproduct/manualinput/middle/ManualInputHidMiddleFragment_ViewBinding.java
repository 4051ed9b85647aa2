/*
 * Connects the four view fields of ManualInputHidMiddleFragment to the views under a root by id,
 * and on unbind clears them so the fragment no longer holds them.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

@SuppressWarnings("AnnotationUseStyle")
public class ManualInputHidMiddleFragment_ViewBinding implements Unbinder {
    private ManualInputHidMiddleFragment target;

    /**
     * Marked to run on the UI thread; each lookup throws, naming the field, if the id is missing
     * or the view has another type.
     */
    @UiThread
    public ManualInputHidMiddleFragment_ViewBinding(ManualInputHidMiddleFragment target, View source) {
        this.target = target;

        target.mHidEditText = Utils.findRequiredViewAsType(source, R.id.middle_hid_enterHid_editText, "field 'mHidEditText'", EditText.class);
        target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.middle_hid_continue_button, "field 'mContinueButton'", Button.class);
        target.mHidTextCounter = Utils.findRequiredViewAsType(source, R.id.middle_hid_text_counter, "field 'mHidTextCounter'", TextView.class);
        // mErrorHidTextView has package access, which this class can reach because both classes
        // share a package.
        target.mErrorHidTextView = Utils.findRequiredViewAsType(source, R.id.middle_hid_error_text, "field 'mErrorHidTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManualInputHidMiddleFragment target = this.target;
        // Guards against a second unbind; the target reference is cleared before the fields, so
        // this binding cannot be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHidEditText = null;
        target.mContinueButton = null;
        target.mHidTextCounter = null;
        target.mErrorHidTextView = null;
    }
}
