/*
 * Connects the three view fields of ShoppingListFragment to views inside a given root view, and
 * clears them again on unbind. The constructor looks each view up by id. unbind sets the fields
 * and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ShoppingListFragment_ViewBinding implements Unbinder {
    private ShoppingListFragment target;

    public ShoppingListFragment_ViewBinding(ShoppingListFragment target, View source) {
        this.target = target;

        // These required lookups fail when an id is missing from the source view or the view has
        // the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_list_items_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.shopping_list_empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
        target.mTopDivider = Utils.findRequiredView(source, R.id.shopping_list_screen_headerLine, "field 'mTopDivider'");
    }

    @Override
    public void unbind() {
        ShoppingListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mTopDivider = null;
    }
}
