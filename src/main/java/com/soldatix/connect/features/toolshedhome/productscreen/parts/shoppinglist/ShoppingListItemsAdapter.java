/*
 * Shows shopping list consumables in a RecyclerView, one row per item, with image, name, quantity
 * and article number. Each bind reads the item at the row's position and wires two taps back to
 * the ItemUpdateListener. The info area reports a click, and the option icon opens a popup menu
 * whose edit and remove entries report the same item. When the device is offline at bind time,
 * both controls are dimmed and disabled. The owner replaces data through updateItems and calls
 * clearPopUps to close an open menu.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShoppingListItemsAdapter extends RecyclerView.Adapter<ShoppingListItemsAdapter.ItemsViewHolder> {

    private ArrayList<ConsumableItem> mItems;
    private final ItemUpdateListener mItemUpdateListener;
    private final Context mContext;
    /**
     * Only the most recently opened popup is kept, and opening a new one overwrites this
     * reference, so clearPopUps can close only that one.
     */
    private PopupMenu mPopup;

    public void clearPopUps(){
        if(mPopup!=null)mPopup.dismiss();
    }

    public ShoppingListItemsAdapter(ArrayList<ConsumableItem> mItems, ItemUpdateListener itemUpdateListener, Context context) {
        this.mItemUpdateListener = itemUpdateListener;
        this.mItems = mItems;
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws all rows.
     */
    public void updateItems(ArrayList<ConsumableItem> mItems){
        this.mItems = mItems;
        notifyDataSetChanged();
    }


    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        setViews(holder, position);
    }

    private void setViews(ItemsViewHolder holder, int position)
    {
        // The click lambdas below capture this item, so each row's listeners act on the item it
        // showed at bind time, even after the holder is reused.
        final ConsumableItem item = mItems.get(position);
        Picasso.with(SoldatixConnectApplication.getAppContext())
                .load(item.getImageUrl()).fit().centerInside()
                .into(holder.mItemImg);

        holder.mItemName.setText(item.getName());
        holder.mItemQuantityTxt.setText(String.valueOf(item.getQuantity()));
        // The prefix from the string resource is joined directly to the number, with no separator
        // added here.
        String articleNumber = mContext.getString(R.string.artNr) + item.getArticleNumber();
        holder.mItemArticleNumber.setText(articleNumber);

        // Connectivity is read once per bind, so rows keep their enabled state until they are
        // bound again, for example after updateItems.
        if(CommonUtils.isDeviceConnected()) {
            holder.mOptionImg.setAlpha(1.0f);
            holder.mOptionImg.setEnabled(true);
            holder.mItemInfoLayout.setAlpha(1f);
            holder.mItemInfoLayout.setEnabled(true);
        }else{
            holder.mOptionImg.setAlpha(0.5f);
            holder.mOptionImg.setEnabled(false);
            holder.mItemInfoLayout.setAlpha(0.5f);
            holder.mItemInfoLayout.setEnabled(false);
        }

        // Listeners are set on every bind because a recycled holder would otherwise keep the
        // previous item's handlers.
        holder.mItemInfoLayout.setOnClickListener(v -> mItemUpdateListener.onItemClicked(item));

        holder.mOptionImg.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.ListItemPopUpStyle1);
            mPopup = new PopupMenu(wrapper, v, Gravity.END);
            mPopup.getMenuInflater().inflate(R.menu.cart_item_context_menu, mPopup.getMenu());
            mPopup.setOnMenuItemClickListener(item1 -> {
                switch (item1.getItemId())
                {
                    case R.id.edit:
                        mItemUpdateListener.onEditQuantity(item);
                        return true;

                    case R.id.remove:
                        mItemUpdateListener.onRemoveItem(item);
                        return true;
                }
                // Any other menu id is left unhandled.
                return false;
            });
            mPopup.show();
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ItemsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_list_item_consumable_img)
        ImageView mItemImg;

        @BindView(R.id.shopping_list_item_option_img)
        ImageView mOptionImg;

        @BindView(R.id.shopping_list_item_name)
        TextView mItemName;

        @BindView(R.id.shopping_list_item_quantity_txt)
        TextView mItemQuantityTxt;

        @BindView(R.id.shopping_list_item_articleNumber)
        TextView mItemArticleNumber;

        @BindView(R.id.shopping_list_item_info_layout)
        View mItemInfoLayout;

        public ItemsViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, and onBindViewHolder relies on those
            // fields being non-null.
            ButterKnife.bind(this , itemView);
        }
    }

    public interface ItemUpdateListener{
        void onEditQuantity(ConsumableItem item);
        void onRemoveItem(ConsumableItem item);
        void onItemClicked(ConsumableItem item);

    }
}
