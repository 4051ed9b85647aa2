/*
 * Renders ConsumableItem rows in a RecyclerView. Each row shows the item image loaded with
 * Picasso, the item name, and the article number after a string resource label. For the category
 * type "Gloves", compared case-insensitively, the article description is appended to the name.
 * Clicking a row passes its position to the listener, which can read the item back through
 * getItem.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ProductPartItemsAdapter lists the consumable items of a category.
 */
public class ProductPartItemsAdapter extends RecyclerView.Adapter<ProductPartItemsAdapter.ProductPartItemsViewHolder> {

    private List<ConsumableItem> mItems;
    private ProductPartItemsAdapter.OnItemViewClickListener mItemViewClickListener;
    private String mCategoryType;

    public interface OnItemViewClickListener {
        void onPartSelected(int position);
    }

    /**
     * The list is kept as given; a null list gives zero rows through getItemCount.
     */
    public ProductPartItemsAdapter(ProductPartItemsAdapter.OnItemViewClickListener itemViewClickListener, List<ConsumableItem> items,
                                   String categoryType) {
        mItems = items;
        mItemViewClickListener = itemViewClickListener;
        mCategoryType = categoryType;
    }

    @Override
    public ProductPartItemsAdapter.ProductPartItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View partItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_part_items, parent, false);
        return new ProductPartItemsAdapter.ProductPartItemsViewHolder(partItemView);

    }

    @Override
    public void onBindViewHolder(ProductPartItemsAdapter.ProductPartItemsViewHolder holder, final int position) {
        // Sets the row contents first, then the click listener for this position.
        setView(mItems.get(position), holder);
        setListener(position, holder);
    }

    private void setView(ConsumableItem item, ProductPartItemsAdapter.ProductPartItemsViewHolder holder) {
        // With an empty URL no load is started; any pending load is cancelled and the image is
        // cleared instead.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // fit and centerInside scale the image to the view bounds while keeping its aspect
            // ratio.
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(item.getImageUrl())
                    .fit()
                    .centerInside()
                    .into(holder.mImageView);
        } else {
            // Recycled holders may still have a load pending or an old image shown, so both are
            // cleared when the item has no URL.
            Picasso.with(SoldatixConnectApplication.getAppContext()).cancelRequest(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
        StringBuilder itemName = new StringBuilder(item.getName());
        // For example, the name "Work glove" with description "Size 9" becomes "Work glove, Size
        // 9" when the category is "gloves"; for other categories only the name is shown.
        if (!TextUtils.isEmpty(item.getArticleDescription()) && mCategoryType.equalsIgnoreCase("Gloves")) {
            itemName.append(", ").append(item.getArticleDescription());
        }
        holder.mItemName.setText(itemName.toString());
        // The label resource and the article number are joined directly, such as the label
        // followed by "12345".
        holder.mArticleNumber.setText(SoldatixConnectApplication.getAppContext().getString(R.string.artNr) + item.getArticleNumber());
    }

    @Override
    public int getItemCount() {
        if (null != mItems) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    public ConsumableItem getItem(int position) {
        return mItems.get(position);
    }

    private void setListener(final int position, ProductPartItemsAdapter.ProductPartItemsViewHolder holder) {
        // The position captured here is the one the row had when it was bound.
        holder.itemView.setOnClickListener(view -> mItemViewClickListener.onPartSelected(position));
    }

    /**
     * Holds the row views, filled by ButterKnife from the row layout ids in the constructor.
     */
    protected static class ProductPartItemsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.part_item_image)
        ImageView mImageView;

        @BindView(R.id.part_item_name_txt)
        TextView mItemName;

        @BindView(R.id.part_item_article_number_txt)
        TextView mArticleNumber;

        @BindView(R.id.part_item_image_container)
        ViewGroup mItemLayout;

        protected ProductPartItemsViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
