/*
 * Connects the activity's toolbar field to its view and clears it again. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws if the toolbar
 * id is absent or the view is of another type; unbind throws IllegalStateException if called a
 * second time.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class UpdateUserActivity_ViewBinding implements Unbinder {
    private UpdateUserActivity target;

    public UpdateUserActivity_ViewBinding(UpdateUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateUserActivity_ViewBinding(UpdateUserActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        UpdateUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
