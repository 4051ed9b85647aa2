/*
 * Binds QrHelpFragment's four annotated view fields by id from the fragment's inflated view and
 * clears them again on unbind. Each lookup fails with a message that names the field if the view
 * is missing or has the wrong type. unbind works only once per binding, because it drops its
 * target reference before nulling the fields.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr.qrhelp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;

public class QrHelpFragment_ViewBinding implements Unbinder {
    private QrHelpFragment target;

    @UiThread
    public QrHelpFragment_ViewBinding(QrHelpFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null, so after construction all four
        // fields are non-null.
        target.mReadMoreLink = Utils.findRequiredViewAsType(source, R.id.qr_help_readMore, "field 'mReadMoreLink'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.help_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.help_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrHelpFragment target = this.target;
        // A second unbind call on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, which is what makes the check above catch repeated
        // calls.
        this.target = null;

        target.mReadMoreLink = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mRecyclerView = null;
    }
}
