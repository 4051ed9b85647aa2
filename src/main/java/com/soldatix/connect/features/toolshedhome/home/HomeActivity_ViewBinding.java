/*
 * Binds the toolbar and content frame views from the layout into HomeActivity's annotated fields,
 * and unbind sets both fields back to null.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Throws if either view id is missing or has the wrong type, so a layout without these ids
        // fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFragmentContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContentFrame'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Allowed only once: a second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mFragmentContentFrame = null;
    }
}
