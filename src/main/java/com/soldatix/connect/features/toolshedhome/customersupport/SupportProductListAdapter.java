/*
 * Shows support products in a RecyclerView, with each row holding the product alias, an image
 * loaded by Picasso and a checkbox, and toggles a product's selection when the row or its checkbox
 * is tapped. Selection is kept in three places that handleItemClick updates together: the
 * Product's own selected flag, the caller's selected set and the checkbox. onBindViewHolder fills
 * the views first and then attaches click handlers that hold the position read at bind time. The
 * listener is told about each change before the set and the flag change.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Set;

/**
 * List adapter for products list. This presents user with list of available support products and
 * an option the choose and deselect products.
 */
public class SupportProductListAdapter extends RecyclerView.Adapter<SupportProductListAdapter.SupportProductViewHolder> {
    private ArrayList<Product> mSupportProductList;

    /**
     * The caller's set, changed in place by handleItemClick on every toggle, so the caller always
     * holds the current selection.
     */
    private Set<Product> mSelectedProductSet;
    private final OnItemViewClickListener mItemClickListener;

    /**
     * @param supportProductList  - List of support products
     * @param itemClickListener   - OnItemClick listener to be implemented for callbacks
     * @param selectedProductList - list of previous selected support products by user
     */
    public SupportProductListAdapter(ArrayList<Product> supportProductList, OnItemViewClickListener itemClickListener, Set<Product> selectedProductList) {
        mSupportProductList = supportProductList;
        mItemClickListener = itemClickListener;
        mSelectedProductSet = selectedProductList;
    }

    @Override
    public SupportProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_product, parent, false);
        return new SupportProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupportProductViewHolder holder, int position) {
        setViews(holder, position);
        setViewListener(holder);
    }

    private void setViewListener(SupportProductViewHolder holder) {
        // The position is read once at bind time and captured by both lambdas, so a tap on the
        // checkbox and a tap anywhere on the row toggle the same item.
        final int adapterPosition = holder.getAdapterPosition();
        holder.mOptionCheckImg.setOnClickListener(v -> handleItemClick(holder, adapterPosition));

        holder.itemView.setOnClickListener(v -> handleItemClick(holder, adapterPosition));
    }

    /**
     * The Product's isSelected flag decides the branch, not the checkbox. A selected product is
     * reported as removed, taken out of the set, unchecked and cleared, and an unselected one goes
     * the reverse way. Removal from the set matches by the Product's equals.
     */
    private void handleItemClick(SupportProductViewHolder holder, int adapterPosition) {
        //if already checked
        if (mSupportProductList.get(adapterPosition).isSelected()) {
            mItemClickListener.onSupportProductRemoved(mSupportProductList.get(adapterPosition));
            mSelectedProductSet.remove(mSupportProductList.get(adapterPosition));
            holder.mOptionCheckImg.setChecked(false);
            mSupportProductList.get(adapterPosition).setSelected(false);
        } else {
            mItemClickListener.onSupportProductAdded(mSupportProductList.get(adapterPosition));
            mSelectedProductSet.add(mSupportProductList.get(adapterPosition));
            holder.mOptionCheckImg.setChecked(true);
            mSupportProductList.get(adapterPosition).setSelected(true);
        }
    }

    private void setViews(SupportProductViewHolder holder, int position) {
        holder.mOptionText.setText(mSupportProductList.get(position).getProductAlias());
        // The image is fitted to the ImageView bounds and centred without cropping, and Picasso is
        // given the application context rather than the row's context.
        Picasso.with(SoldatixConnectApplication.getAppContext()).load(mSupportProductList.get(position).getImageUrlExternal()).fit().centerInside().into(holder.mProductImg);

        if (mSelectedProductSet != null) {
            for (Product product : mSelectedProductSet) {
                holder.mOptionCheckImg.setChecked(product.isSelected()); //default check
            }
        }
        // This last call sets the checkbox from the product's own flag and overrides whatever the
        // loop above set. It reads holder.getAdapterPosition() rather than the position argument.
        holder.mOptionCheckImg.setChecked(mSupportProductList.get(holder.getAdapterPosition()).isSelected()); //default check
    }

    @Override
    public int getItemCount() {
        return mSupportProductList.size();
    }

    static class SupportProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.support_product_option_text)
        TextView mOptionText;
        @BindView(R.id.support_product_option_checkImg)
        CheckBox mOptionCheckImg;
        @BindView(R.id.support_product_option_img)
        ImageView mProductImg;


        public SupportProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks fire before the adapter updates its set and the product flag, so a listener
     * that reads product.isSelected() sees the old value.
     */
    public interface OnItemViewClickListener {
        void onSupportProductAdded(Product product);

        void onSupportProductRemoved(Product product);
    }
}
