/*
 * Renders each cart item of an order as one row with its name, quantity, unit price and line
 * total. The holder binds its four text views when it is created, and onBindViewHolder fills them
 * from the item at that position.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.ConsumableItem;

import java.util.ArrayList;

public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.OrderItemsViewHolder> {

    private ArrayList<ConsumableItem> mCartItemsList;


    public OrderItemsAdapter(ArrayList<ConsumableItem> cartItemsList) {
        // The list is kept by reference and the adapter never notifies itself, so changes to it
        // only show after a notify call or a new adapter.
        this.mCartItemsList = cartItemsList;
    }

    @Override
    public OrderItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);
        return new OrderItemsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderItemsViewHolder holder, int position) {
        setViews(holder, position);
    }

    private void setViews(OrderItemsViewHolder holder, int position) {
        ConsumableItem consumableItem = mCartItemsList.get(position);
        holder.mOrderItemName.setText(consumableItem.getName());
        holder.mQuantityTxt.setText(String.valueOf(consumableItem.getQuantity()));
        // The unit price column shows the total price of the per-unit price model, while the next
        // line uses the price model for the whole quantity.
        holder.mItemRateTxt.setText(consumableItem.getPricePerUnitModel().getTotalPrice());
        holder.mOrderItemTotalPriceTxt.setText(consumableItem.getTotalPriceForConsumableQuantity().getTotalPrice());
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list passed to the constructor must not be
        // null.
        return mCartItemsList.size();
    }

    public static class OrderItemsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_item_name)
        TextView mOrderItemName;
        @BindView(R.id.order_itemRate_txt)
        TextView mItemRateTxt;
        @BindView(R.id.order_itemPrice_txt)
        TextView mOrderItemTotalPriceTxt;
        @BindView(R.id.order_item_quantity_txt)
        TextView mQuantityTxt;

        public OrderItemsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
