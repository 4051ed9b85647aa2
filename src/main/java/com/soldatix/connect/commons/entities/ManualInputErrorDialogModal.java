/*
 * Mutable holder for an error dialog's title and description, set through setters after
 * construction; both stay null until set.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

/**
 * Title and description of a manual-input error dialog.
 */
public class ManualInputErrorDialogModal implements Serializable {

    private String mTitle;
    private String mDescription;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
