/*
 * Shows a single found product as a one-row list and reports taps on it. The product and the click
 * listener are fixed in the constructor. getItemCount is constant 1, so onBindViewHolder ignores
 * position and always binds the same product. Each bind sets the model number as the title, asks
 * Picasso to load the external image into the row, and attaches a click handler that passes the
 * product's IPR id to the listener.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.content.Context;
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
import com.soldatix.connect.commons.entities.Product;
import com.squareup.picasso.Picasso;

class QrCodeProductAdapter extends RecyclerView.Adapter<QrCodeProductAdapter.QrCodeProductViewHolder> {

    private Product mProduct;
    private OnListItemViewClickListener mItemViewClickListener;

    /**
     * Neither argument is checked. onBindViewHolder dereferences the product and the click handler
     * calls the listener.
     */
    QrCodeProductAdapter(Product product, OnListItemViewClickListener itemViewClickListener) {
        mProduct = product;
        mItemViewClickListener = itemViewClickListener;
    }


    @Override
    public QrCodeProductAdapter.QrCodeProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_qr_found_tool, parent, false);

        return new QrCodeProductAdapter.QrCodeProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QrCodeProductAdapter.QrCodeProductViewHolder holder, int position) {
        setView(mProduct, holder);
        // The id is read at bind time, so a tap reports the id the product had when the row was
        // last bound.
        setListener(mProduct.getIPRId(), holder);
    }

    private void setListener(String id, QrCodeProductViewHolder holder) {
        holder.mProductItemLayout.setOnClickListener(view -> mItemViewClickListener.onQrProductSelectionListener(id));
    }

    private void setView(Product product, QrCodeProductViewHolder holder) {
        holder.mProductTitle.setText(product.getModelNumber());
        // Any exception from starting the image load is swallowed, so the row still shows its
        // title even when no image can be requested.
        try {
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(product.getImageUrlExternal())
                    .fit()
                    .centerInside()
                    .into(holder.mImageView);
        } catch (Exception e) {
            //ignore, the image view is left as it is
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the product holds.
        return 1;
    }

    static class QrCodeProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_item_layout) RelativeLayout mProductItemLayout;
        @BindView(R.id.product_image) ImageView mImageView;
        @BindView(R.id.product_title) TextView mProductTitle;

        QrCodeProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnListItemViewClickListener {
        void onQrProductSelectionListener(String id);
    }
}
