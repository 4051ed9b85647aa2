/*
 * Fills SaveEInfoFragment's mBackNavImg from its root view by id and clears it again on unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and a second
 * unbind throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.savee;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SaveEInfoFragment_ViewBinding implements Unbinder {
    private SaveEInfoFragment target;

    public SaveEInfoFragment_ViewBinding(SaveEInfoFragment target, View source) {
        this.target = target;

        target.mBackNavImg = Utils.findRequiredViewAsType(source, R.id.saveE_back_img, "field 'mBackNavImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        SaveEInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackNavImg = null;
    }
}
