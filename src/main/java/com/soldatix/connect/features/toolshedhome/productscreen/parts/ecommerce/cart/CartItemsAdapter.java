/*
 * Shows the items of a shopping cart in a RecyclerView, one row per ConsumableItem, and passes the
 * user's edit and remove choices to a CartItemsActionListener. Each row is inflated from
 * item_cart_new, and its views are bound into a CartItemsViewHolder. setViews fills them from the
 * item at that position, loads the image with Picasso and switches the row between an in-stock
 * look and an out-of-stock look. The options icon opens a popup menu whose edit and remove entries
 * call the listener with that row's item. The most recent popup is kept so that clearPopUps can
 * dismiss it. updateCartListItems swaps in a whole new list and redraws every row.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.CartItemsViewHolder> {
    private final CartItemsActionListener mCartItemActionListener;
    private final Context mContext;
    private ArrayList<ConsumableItem> mCartItemsList;
    /**
     * Holds only the popup opened last. Opening another one replaces it here without dismissing
     * the earlier popup.
     */
    private PopupMenu mPopup;

    public void clearPopUps() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    public CartItemsAdapter(ArrayList<ConsumableItem> cartItems, CartItemsActionListener cartItemActionListener, Context context) {
        this.mCartItemActionListener = cartItemActionListener;
        this.mCartItemsList = cartItems;
        this.mContext = context;
    }

    /**
     * The list is replaced by reference, and notifyDataSetChanged rebinds all rows because no
     * per-item difference is computed.
     */
    public void updateCartListItems(ArrayList<ConsumableItem> items) {
        mCartItemsList = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_new, parent, false);
        return new CartItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartItemsViewHolder holder, int position) {
        setViews(holder, position);
    }

    private void setViews(@NonNull CartItemsViewHolder holder, int position) {
        // The click lambdas below capture this item, so they act on the item bound now even after
        // the holder is reused. Each rebind sets fresh listeners.
        final ConsumableItem consumableItem = mCartItemsList.get(position);

        Picasso.with(SoldatixConnectApplication.getAppContext())
                .load(consumableItem.getImageUrl())
                .fit().centerInside()
                .into(holder.mCartItemImg);

        holder.mCartItemName.setText(consumableItem.getName());
        holder.mQuantityTxt.setText(String.valueOf(consumableItem.getQuantity()));
        holder.mItemRateTxt.setText(consumableItem.getPricePerUnitModel().getTotalPrice());
        holder.mCartItemTotalPriceTxt.setText(consumableItem.getTotalPriceForConsumableQuantity().getTotalPrice());

        // The stock code is compared with the enum constant's name while ignoring case, so a code
        // of not_in_stock also counts as out of stock. Any other code shows the row as in stock.
        boolean outOfStock = consumableItem.getStockStatus().getCode().equalsIgnoreCase(ConsumableItem.StockStatus.StockCodes.NOT_IN_STOCK.name());

        // Both branches set every property they touch, because a holder recycled from an
        // out-of-stock row would otherwise keep its dimmed, disabled look.
        if (outOfStock) {
            holder.mNotInStockLayout.setVisibility(View.VISIBLE);
            holder.mNotInStockText.setText(consumableItem.getStockStatus().getValue());

            // Only out-of-stock rows show a direct remove button. In-stock rows hide it, so a
            // listener left from a recycled holder sits on a hidden view.
            holder.mRemoveItemButton.setVisibility(View.VISIBLE);
            holder.mRemoveItemButton.setOnClickListener(view -> mCartItemActionListener.onRemoveItem(consumableItem));

            holder.mCartItemInfoLayout.setAlpha(0.7f);
            holder.mCartItemInfoLayout.setEnabled(false);

            holder.mOptionImg.setAlpha(0.7f);
            holder.mOptionImg.setEnabled(false);
        } else {
            holder.mNotInStockLayout.setVisibility(View.GONE);
            holder.mRemoveItemButton.setVisibility(View.GONE);

            holder.mCartItemInfoLayout.setAlpha(1f);
            holder.mCartItemInfoLayout.setEnabled(true);

            holder.mOptionImg.setAlpha(1f);
            holder.mOptionImg.setEnabled(true);
        }

        // The options listener is set on every row in either stock state. The popup is styled by
        // wrapping mContext in ListItemPopUpStyle and is anchored at the end of the icon.
        holder.mOptionImg.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.ListItemPopUpStyle);

            mPopup = new PopupMenu(wrapper, v, Gravity.END);
            MenuInflater inflater = mPopup.getMenuInflater();
            inflater.inflate(R.menu.cart_item_context_menu, mPopup.getMenu());
            mPopup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit:
                        mCartItemActionListener.onEditQuantity(consumableItem);
                        break;
                    case R.id.remove:
                        mCartItemActionListener.onRemoveItem(consumableItem);
                        break;
                }
                // Returning true marks any clicked entry as handled, including ids that match
                // neither case.
                return true;
            });
            mPopup.show();
        });
    }

    @Override
    public int getItemCount() {
        return mCartItemsList.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, so they are set before
     * onBindViewHolder reads them.
     */
    static class CartItemsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cart_item_consumable_img)
        ImageView mCartItemImg;

        @BindView(R.id.cart_item_option_img)
        ImageView mOptionImg;

        @BindView(R.id.cart_item_name)
        TextView mCartItemName;

        @BindView(R.id.cart_item_quantity_txt)
        TextView mQuantityTxt;

        @BindView(R.id.cart_itemRate_txt)
        TextView mItemRateTxt;

        @BindView(R.id.cart_itemPrice_txt)
        TextView mCartItemTotalPriceTxt;

        @BindView(R.id.cart_item_removeBtn)
        Button mRemoveItemButton;

        @BindView(R.id.cart_item_not_inStock_layout)
        ViewGroup mNotInStockLayout;

        @BindView(R.id.cart_item_not_inStock_txt)
        TextView mNotInStockText;

        @BindView(R.id.cart_item_info_layout)
        ViewGroup mCartItemInfoLayout;

        public CartItemsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CartItemsActionListener {

        void onEditQuantity(ConsumableItem consumableItem);

        void onRemoveItem(ConsumableItem consumableItem);
    }

}
