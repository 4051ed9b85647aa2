/*
 * Assigns the fragment's RecyclerView field from the inflated layout and clears it again on
 * unbind. After unbind, listenForScrollChange sees the null field and returns early. A missing or
 * wrongly typed parts_recycler_view makes the lookup throw, and a second unbind throws
 * IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductPartsCategoriesFragment_ViewBinding implements Unbinder {
    private ProductPartsCategoriesFragment target;

    public ProductPartsCategoriesFragment_ViewBinding(ProductPartsCategoriesFragment target, View source) {
        this.target = target;

        target.mProductPartsRecyclerView = Utils.findRequiredViewAsType(source, R.id.parts_recycler_view, "field 'mProductPartsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductPartsCategoriesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductPartsRecyclerView = null;
    }
}
