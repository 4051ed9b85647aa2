/*
 * Fills CustomerSupportLightFragment's six view fields from a root view by id. It takes the four
 * layouts as plain View and type-checks the two TextViews. unbind nulls them all and rejects a
 * second call.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupportlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CustomerSupportLightFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a repeated unbind then throws IllegalStateException.
     */
    private CustomerSupportLightFragment target;

    public CustomerSupportLightFragment_ViewBinding(CustomerSupportLightFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, naming the field in its message; no type
        // check is made for these plain View fields.
        target.mMailLayout = Utils.findRequiredView(source, R.id.support_light_mail_layout, "field 'mMailLayout'");
        target.mCallLayout = Utils.findRequiredView(source, R.id.support_light_call_layout, "field 'mCallLayout'");
        // These two also fail if the found view is not a TextView.
        target.mCallTextView = Utils.findRequiredViewAsType(source, R.id.support_light_call_value, "field 'mCallTextView'", TextView.class);
        target.mMailTextView = Utils.findRequiredViewAsType(source, R.id.support_light_mail_value, "field 'mMailTextView'", TextView.class);
        target.mMailLayoutMain = Utils.findRequiredView(source, R.id.support_light_mail_layout_main, "field 'mMailLayoutMain'");
        target.mCallLayoutMain = Utils.findRequiredView(source, R.id.support_light_call_layout_main, "field 'mCallLayoutMain'");
    }

    @Override
    public void unbind() {
        CustomerSupportLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the fragment's references to the inflated views.
        target.mMailLayout = null;
        target.mCallLayout = null;
        target.mCallTextView = null;
        target.mMailTextView = null;
        target.mMailLayoutMain = null;
        target.mCallLayoutMain = null;
    }
}
