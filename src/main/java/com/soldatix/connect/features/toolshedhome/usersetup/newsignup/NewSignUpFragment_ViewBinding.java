/*
 * Connects each view field of NewSignUpFragment to its view in the sign-up layout, and later drops
 * those references. The constructor looks up every id inside the given source view and writes each
 * result straight into a fragment field, so those fields must be visible to this class. unbind
 * reverses that work field by field and clears its own target, which makes it a single call tied
 * to the lifetime of that view hierarchy.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class NewSignUpFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields get filled; unbind sets it to null so that a repeated unbind can be
     * detected.
     */
    private NewSignUpFragment target;

    /**
     * Run this only after the layout holding source has been inflated. Each findRequired lookup
     * throws an exception naming the field if the id is missing. The typed lookups also throw if
     * the view is of another class. So a layout change that drops or retypes one of these views
     * fails here at once rather than leaving a null field.
     */
    public NewSignUpFragment_ViewBinding(final NewSignUpFragment target, View source) {
        this.target = target;

        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.newSignup_email_edit_text, "field 'mEmailEditText'", EditText.class);
        // Highlighters are looked up without a type check and stored as plain View.
        target.mEmailHighlighter = Utils.findRequiredView(source, R.id.newSignup_email_edit_text_highlighter, "field 'mEmailHighlighter'");
        target.mPasswordHighlighter = Utils.findRequiredView(source, R.id.newSignup_password_edit_text_highlighter, "field 'mPasswordHighlighter'");
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newSignup_password_edit_text, "field 'mPasswordEditText'", EditText.class);

        target.mShowHideTextView = Utils.findRequiredViewAsType(source, R.id.newSignup_password_show_hide, "field 'mShowHideTextView'", TextView.class);

        target.mErrorEmailTextView = Utils.findRequiredViewAsType(source, R.id.newSignup_error_email_text, "field 'mErrorEmailTextView'", TextView.class);
        target.mErrorPasswordTextView = Utils.findRequiredViewAsType(source, R.id.newSignup_error_password_text, "field 'mErrorPasswordTextView'", TextView.class);
        target.mCreateAccountButton = Utils.findRequiredViewAsType(source, R.id.newSignup_createAccount_btn, "field 'mCreateAccountButton'", Button.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.newSignup_agreeToToU_checkBox, "field 'mCheckBox'", CheckBox.class);

        target.mCountryTextView = Utils.findRequiredViewAsType(source, R.id.newSignup_country_textView, "field 'mCountryTextView'", TextView.class);

        target.mAgreeToPpAndTouTextView = Utils.findRequiredViewAsType(source, R.id.newSignup_readPpAndToU, "field 'mAgreeToPpAndTouTextView'", TextView.class);

        // The first and last name inputs each come with an error text, a highlighter and a label,
        // bound below in matching pairs.
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.newSignup_firstname_value, "field 'mFirstName'", EditText.class);
        target.mLastName  = Utils.findRequiredViewAsType(source, R.id.newSignup_lastname_value, "field 'mLastName'", EditText.class);

        target.mFirstNameErrorText = Utils.findRequiredViewAsType(source, R.id.newSignup_error_firstname, "field 'mFirstNameErrorText'", TextView.class);
        target.mLastNameErrorText  = Utils.findRequiredViewAsType(source, R.id.newSignup_error_lastname, "field 'mLastNameErrorText'", TextView.class);

        target.mFirstNameHighlighter = Utils.findRequiredView(source, R.id.newSignup_firstname_value_highlighter, "field 'mFirstNameHighlighter'");
        target.mLastNameHighlighter     = Utils.findRequiredView(source, R.id.newSignup_lastname_value_highlighter, "field 'mLastNameHighlighter'");

        target.mFirstNameLabel = Utils.findRequiredViewAsType(source, R.id.newSignup_firstname_label, "field 'mFirstNameLabel'", TextView.class);
        target.mLastNameLabel     = Utils.findRequiredViewAsType(source, R.id.newSignup_lastname_label, "field 'mLastNameLabel'", TextView.class);

        target.mEmailLabel = Utils.findRequiredViewAsType(source, R.id.newSignup_email_label, "field 'mEmailLabel'", TextView.class);
        target.mPasswordLabel = Utils.findRequiredViewAsType(source, R.id.newSignup_password_label, "field 'mPasswordLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing the fields means a second
        // unbind finds null and throws IllegalStateException instead of running again.
        NewSignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the fragment holds no reference to
        // the old views; a field added to the constructor must also be added to this list.
        target.mEmailEditText = null;
        target.mEmailHighlighter = null;
        target.mPasswordHighlighter = null;
        target.mPasswordEditText = null;
        target.mShowHideTextView = null;
        target.mErrorEmailTextView = null;
        target.mErrorPasswordTextView = null;
        target.mCreateAccountButton = null;
        target.mCheckBox = null;
        target.mCountryTextView = null;
        target.mAgreeToPpAndTouTextView = null;

        target.mFirstName = null;
        target.mLastName = null;

        target.mFirstNameErrorText = null;
        target.mLastNameErrorText  = null;

        target.mFirstNameHighlighter = null;
        target.mLastNameHighlighter     = null;

        target.mFirstNameLabel = null;
        target.mLastNameLabel     = null;

        target.mEmailLabel = null;
        target.mPasswordLabel = null;
    }
}
