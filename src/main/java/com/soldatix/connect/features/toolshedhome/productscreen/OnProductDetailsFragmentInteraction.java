/*
 * Callbacks that a host activity implements for product detail fragments, on top of
 * OnFragmentInteraction; BaseOverviewFragment casts its activity to this type.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.os.Bundle;
import android.widget.EditText;

import com.soldatix.connect.base.OnFragmentInteraction;

public interface OnProductDetailsFragmentInteraction extends OnFragmentInteraction {
    void goToParentActivity();

    void goToBeforeStartOfEcommFlow();

    void launchParentActivity(Bundle args);

    void setToolBarVisibility(int visibility);

    EditText showSearchToolbar();
}
