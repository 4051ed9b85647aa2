/*
 * Extends the dialog model with what a full-screen error needs: an image resource id, a button
 * label and an error type. All three are plain fields filled through setters, with no checks. A
 * missing image id stays 0, and the label and type stay null.
 */
package com.soldatix.connect.commons.entities;

import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;

import java.io.Serializable;

public class ManualInputErrorScreenModal extends ManualInputErrorDialogModal
                                            implements Serializable {

    /**
     * An Android resource id; it defaults to 0 until set.
     */
    private int mImageResId;
    private String mButtonText;
    private ManualInputErrorType mErrorType;

    public int getImageResId() {
        return mImageResId;
    }

    public void setImageResId(int mImageResId) {
        this.mImageResId = mImageResId;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public ManualInputErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(ManualInputErrorType mErrorType) {
        this.mErrorType = mErrorType;
    }
}
