/*
 * Binds ExtendedUserSetupActivity's toolbar field by id and clears it on unbind. The one-argument
 * constructor binds against the activity window's decor view. unbind can run only once per
 * binding.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ExtendedUserSetupActivity_ViewBinding implements Unbinder {
    private ExtendedUserSetupActivity target;

    @UiThread
    public ExtendedUserSetupActivity_ViewBinding(ExtendedUserSetupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtendedUserSetupActivity_ViewBinding(ExtendedUserSetupActivity target, View source) {
        this.target = target;

        // Throws with a message that names the field if the toolbar view is missing or is not a
        // Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtendedUserSetupActivity target = this.target;
        // Calling unbind a second time throws, because the target was already set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
