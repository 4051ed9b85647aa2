/*
 * Shows one row per ConsumableCategory with its image, its name and a disabled overlay, and
 * reports row clicks by position to an OnItemViewClickListener. The overlay flag starts from the
 * device's connectivity when the adapter is created. It is later changed through
 * setIsPartsDisabled, which only reaches rows when they are bound again. Each bind sets the image,
 * text, overlay and click listener together, so a reused holder carries nothing over from its
 * previous row.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableCategory;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter class for ProductPartsCategoriesFragment recycler view
 */
public class ProductPartsAdapter extends RecyclerView.Adapter<ProductPartsAdapter.ProductPartsViewHolder> {

    private List<ConsumableCategory> mConsumableCategoryList;
    private OnItemViewClickListener mItemViewClickListener;
    /**
     * True when the device was offline at construction; the fragment updates it on network changes
     * and must then redraw the rows.
     */
    private boolean mIsPartsDisabled;

    public ProductPartsAdapter(List<ConsumableCategory> categoryList,
                               OnItemViewClickListener onItemViewClickListener) {
        mConsumableCategoryList = categoryList;
        mItemViewClickListener = onItemViewClickListener;

        mIsPartsDisabled = !CommonUtils.isDeviceConnected();
    }

    @Override
    public ProductPartsAdapter.ProductPartsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_parts, parent, false);
        return new ProductPartsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductPartsAdapter.ProductPartsViewHolder holder, int position) {
        setView(mConsumableCategoryList.get(position), holder);
        setListener(position, holder);
    }

    private void setView(ConsumableCategory category, ProductPartsAdapter.ProductPartsViewHolder holder) {

        // With no URL Picasso is not called; any pending load is cancelled and the image is
        // cleared instead.
        if (!TextUtils.isEmpty(category.getImageUrl())) {
            // fit with centerInside scales the image to the view's bounds without cropping, and
            // the placeholder shows until the load completes.
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(category.getImageUrl())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_parts_placeholder)
                    .into(holder.mImageView);
        } else {
            // RecyclerView reuses holders, so without this a holder could finish a load started
            // for an earlier row, or keep that row's picture under this category's name.
            Picasso.with(SoldatixConnectApplication.getAppContext()).cancelRequest(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
        holder.mCategory.setText(category.getCategoryName());

        // show the disabled overlay while parts are disabled
        if (mIsPartsDisabled) {
            holder.mDisableLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mDisableLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but getItem does not repeat this check, so it must
        // only be called with a position below this count.
        return mConsumableCategoryList != null ? mConsumableCategoryList.size() : 0;
    }

    public ConsumableCategory getItem(final int position) {
        return mConsumableCategoryList.get(position);
    }

    static class ProductPartsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_image) ImageView mImageView;
        @BindView(R.id.category_text) TextView mCategory;
        @BindView(R.id.product_item_layout) RelativeLayout mItemLayout;
        @BindView(R.id.parts_item_disableLayout) View mDisableLayout;

        ProductPartsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void setListener(int position, ProductPartsAdapter.ProductPartsViewHolder holder) {
        // The lambda captures the position of this bind. The listener is set again on every bind,
        // so a reused row reports its current position.
        holder.mItemLayout.setOnClickListener(v -> mItemViewClickListener.onPartSelected(position));
    }

    /**
     * Only stores the flag; the caller must call notifyDataSetChanged before visible rows show or
     * hide the overlay.
     */
    void setIsPartsDisabled(boolean isDisabled) {
        mIsPartsDisabled = isDisabled;
    }

    // Interface for sending click event to the listener when Item is clicked
    public interface OnItemViewClickListener {
        void onPartSelected(int partSelected);
    }
}
