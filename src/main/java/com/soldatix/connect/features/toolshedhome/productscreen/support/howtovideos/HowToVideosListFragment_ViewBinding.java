/*
 * Wires HowToVideosListFragment's RecyclerView field to the howToVideos_recyclerView view of the
 * inflated layout, and clears the field again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class HowToVideosListFragment_ViewBinding implements Unbinder {
    private HowToVideosListFragment target;

    public HowToVideosListFragment_ViewBinding(HowToVideosListFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks that ID or if the view found there is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.howToVideos_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HowToVideosListFragment target = this.target;
        // A second unbind fails fast, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
