/*
 * Shows the current user's battery products as a list of rows, each with the product alias and a
 * fixed battery icon. Every row view comes from one layout. Tapping a row hands that row's product
 * to the listener given at construction.
 */
package com.soldatix.connect.features.toolshedhome.settings.usersetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Product;

import java.util.ArrayList;

public class ProductBatteriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. Each adapter position maps straight to the same index in this
     * list.
     */
    private ArrayList<Product> mBatteryProducts;
    private OnListItemViewClickListener mOnListItemViewClickListener;
    
    public ProductBatteriesAdapter(OnListItemViewClickListener listItemViewClickListener, ArrayList<Product> batteryProducts) {
        mOnListItemViewClickListener = listItemViewClickListener;
        mBatteryProducts = batteryProducts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_settings_batteries, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders and always
        // returns this ViewHolder.
        ViewHolder productHolder = (ViewHolder) holder;
        Product product = mBatteryProducts.get(position);
        productHolder.mTitle.setText(product.getProductAlias());
        productHolder.mImage.setImageResource(R.drawable.ic_battery_grey);
        // The lambda captures this row's product. A recycled row gets a new listener on each bind,
        // so it reports the product it now shows.
        holder.itemView.setOnClickListener(view -> mOnListItemViewClickListener.onBatterySelectionListener(product));
    }

    @Override
    public int getItemCount() {
        return mBatteryProducts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.setting_battery_text)
        TextView mTitle;

        @BindView(R.id.setting_battery_img)
        ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills mTitle and mImage before any onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callback to the hosting screen with the product of a tapped battery row.
     */
    interface OnListItemViewClickListener {
        void onBatterySelectionListener(Product product);
    }

}
