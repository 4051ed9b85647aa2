/*
 * Shows a list of Dealer rows as a single-choice picker. Each row displays the dealer's name,
 * distance and badge icons, and the row whose position equals mSelectedPosition gets the filled
 * favourite and radio icons. Tapping a row stores its position and redraws the whole list, so the
 * previous pick returns to the empty icons. The owning screen reads the choice with
 * getSelectedPosition and getItem, can preset it with setSelectedPosition, and swaps the data with
 * updateItemsList.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Dealer;

import java.util.List;

public class ChooseFavDealerListAdapter extends RecyclerView.Adapter<ChooseFavDealerListAdapter.ViewHolder> {

    private List<Dealer> mDealerList;
    /**
     * Index of the chosen row. It starts at 0, so the first dealer shows as selected until a tap
     * or setSelectedPosition changes it. It is never checked against the list size.
     */
    private int mSelectedPosition;

    public ChooseFavDealerListAdapter(List<Dealer> dealerList) {
        this.mDealerList = dealerList;
    }

    @NonNull
    @Override
    public ChooseFavDealerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_fav_dealer, viewGroup, false);
        return new ChooseFavDealerListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseFavDealerListAdapter.ViewHolder viewHolder, int i) {
        setView(mDealerList.get(i), viewHolder, i);
        setListener(i, viewHolder);

    }

    private void setView(Dealer dealer, ChooseFavDealerListAdapter.ViewHolder holder, int selectedPosition) {

        holder.mDealerTitle.setText(dealer.getName());
        holder.mDealerDistance.setText(dealer.getDistanceWithUnit());

        if (dealer.isCrownDealer()) {
            holder.mDealerCrownImage.setVisibility(View.VISIBLE);
        } else
            holder.mDealerCrownImage.setVisibility(View.GONE);

        if (dealer.isProvidesService()) {
            holder.mDealerServiceImage.setVisibility(View.VISIBLE);
        } else
            holder.mDealerServiceImage.setVisibility(View.GONE);

        // Selection is matched by position, not by dealer identity. If mSelectedPosition is 2 and
        // updateItemsList supplies new data, the third dealer of the new list appears chosen.
        if (selectedPosition == mSelectedPosition) {
            holder.mDealerFavoriteImage.setImageResource(R.drawable.ic_favorite_dealer_true_orange);
            holder.mRadioImageView.setImageResource(R.drawable.ic_radio_button_true);
        } else {
            holder.mDealerFavoriteImage.setImageResource(
                    R.drawable.ic_favorite_dealer_false_orange);
            holder.mRadioImageView.setImageResource(
                    R.drawable.ic_radio_button_false);
        }

        if (dealer.isRental()) {
            holder.mDealerRentalImage.setVisibility(View.VISIBLE);
        } else
            holder.mDealerRentalImage.setVisibility(View.GONE);
        if (dealer.isAutomover()) {
            holder.mDealerAutomoverImage.setVisibility(View.VISIBLE);
        } else
            holder.mDealerAutomoverImage.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows. getItem and
        // onBindViewHolder still expect a non-null list.
        return mDealerList != null ? mDealerList.size() : 0;
    }

    public Dealer getItem(int index) {
        return mDealerList.get(index);
    }

    private void setListener(int position, ViewHolder holder) {
        holder.itemView.setOnClickListener(view ->
        {
            // The handler keeps the position captured when the row was bound. notifyDataSetChanged
            // then rebinds every visible row, so both the new and the old selection repaint.
            mSelectedPosition = position;
            notifyDataSetChanged();
        });
    }

    void updateItemsList(List<Dealer> dealerList) {
        mDealerList = dealerList;
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Unlike a tap, this does not notify the adapter. The list must be refreshed separately before
     * the icons change.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dealer_search_title)
        public TextView mDealerTitle;

        @BindView(R.id.item_dealer_search_distance)
        public TextView mDealerDistance;

        @BindView(R.id.item_dealer_search_crown)
        public ImageView mDealerCrownImage;

        @BindView(R.id.item_dealer_search_service)
        public ImageView mDealerServiceImage;

        @BindView(R.id.item_dealer_search_fav)
        public ImageView mDealerFavoriteImage;

        @BindView(R.id.item_dealer_search_rental)
        public ImageView mDealerRentalImage;

        @BindView(R.id.item_dealer_search_automover)
        public ImageView mDealerAutomoverImage;

        @BindView(R.id.item_dealer_search_radioImage)
        public ImageView mRadioImageView;


        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemViewClickListener {
        void onItemClicked(int selectedPosition);
    }
}
