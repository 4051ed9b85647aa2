/*
 * Connects the two text fields, the save button and the two highlighter views of
 * ChangeNameFragment to the views with the matching ids in the inflated layout, and releases them
 * on unbind. Binding happens once in the constructor, and unbind may succeed only once.
 */
package com.soldatix.connect.features.toolshedhome.settings.changename;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ChangeNameFragment_ViewBinding implements Unbinder
{
    private ChangeNameFragment target;

    @UiThread
    public ChangeNameFragment_ViewBinding(ChangeNameFragment target, View source) {
        this.target = target;

        // Each typed lookup requires the view to exist with the given class; the quoted text names
        // the field in the error raised otherwise.
        target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.change_name_firstname_value, "field 'mFirstNameEditText'", EditText.class);
        target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.change_name_lastname_value, "field 'mLastNameEditText'", EditText.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.change_name_save_btn, "field 'mSaveButton'", Button.class);
        // The highlighters are used only as plain Views for their visibility, so they are looked
        // up without a type.
        target.mFNameHighlighter = Utils.findRequiredView(source, R.id.change_name_firstname_highlighter, "field 'mFNameHighlighter'");
        target.mLNameHighlighter = Utils.findRequiredView(source, R.id.change_name_lastname_highlighter, "field 'mLNameHighlighter'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNameFragment target = this.target;
        // Nulling target first makes a repeated unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the fragment holding no view references after unbind.
        target.mFirstNameEditText = null;
        target.mLastNameEditText = null;
        target.mSaveButton = null;
        target.mFNameHighlighter = null;
        target.mLNameHighlighter = null;

    }
}
