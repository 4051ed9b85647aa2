/*
 * Wires a ProductPartsViewHolder's view fields to the child views of one list item and later
 * clears them. The constructor is reached through ButterKnife.bind in the holder. It looks each
 * view up by id in the item view and casts it to the field's type. unbind nulls the same four
 * fields and drops the target, so a second call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductPartsAdapter$ProductPartsViewHolder_ViewBinding implements Unbinder {
    private ProductPartsAdapter.ProductPartsViewHolder target;

    public ProductPartsAdapter$ProductPartsViewHolder_ViewBinding(ProductPartsAdapter.ProductPartsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the item layout lacks the id or holds a view of another type, so
        // the layout and these ids must change together.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mImageView'", ImageView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'mCategory'", TextView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.product_item_layout, "field 'mItemLayout'", RelativeLayout.class);
        target.mDisableLayout = Utils.findRequiredView(source, R.id.parts_item_disableLayout, "field 'mDisableLayout'");
    }

    @Override
    public void unbind() {
        ProductPartsAdapter.ProductPartsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mCategory = null;
        target.mItemLayout = null;
        target.mDisableLayout = null;
    }
}
