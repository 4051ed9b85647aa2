/*
 * RecyclerView adapter that shows autocomplete suggestions as rows holding only their description
 * text. Each row's click reports the row position to a listener, and the caller maps that position
 * back to its own list. The list can be replaced through updateItemsList, and at most five rows
 * are shown.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GoogleAutoCompletePlace;

import java.util.ArrayList;

public class GooglePlacesListV2Adapter extends RecyclerView.Adapter<GooglePlacesListV2Adapter.GooglePlacesListViewHolder> {

    /**
     * Kept by reference, not copied, so the caller and the adapter share the same list.
     */
    private ArrayList<GoogleAutoCompletePlace> mGooglePlaceList;
    private GooglePlaceItemViewClickListener mItemViewClickListener;

    public GooglePlacesListV2Adapter(ArrayList<GoogleAutoCompletePlace> googlePlaceList, GooglePlaceItemViewClickListener itemViewClickListener) {
        mGooglePlaceList = googlePlaceList;
        mItemViewClickListener = itemViewClickListener;
    }

    @Override
    public GooglePlacesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_google_place_v2, parent, false);
        return new GooglePlacesListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GooglePlacesListViewHolder holder, int position) {
        // The click listener captures the bind-time position, so it stays right only while the
        // list is not changed without a rebind.
        setView(mGooglePlaceList.get(position), holder);
        setListener(position, holder);
    }

    private void setView(GoogleAutoCompletePlace googlePlace, GooglePlacesListViewHolder holder) {
        holder.mPlaceName.setText(googlePlace.getDescription());
    }

    @Override
    public int getItemCount() {
        if (mGooglePlaceList != null) {
            // Caps the count at five: a list of 7 shows 5 rows, a list of 3 shows 3, and a null
            // list shows none.
            return (mGooglePlaceList.size() <= 5) ? mGooglePlaceList.size() : 5;
        }
        return 0;

    }

    private void setListener(int position, GooglePlacesListViewHolder holder) {
        holder.itemView.setOnClickListener(v -> mItemViewClickListener.onGooglePlaceItemClicked(position));
    }

    /**
     * Replaces the list and redraws every row; passing null empties the view.
     */
    public void updateItemsList(ArrayList<GoogleAutoCompletePlace> placesList) {
        mGooglePlaceList = placesList;
        notifyDataSetChanged();
    }

    protected static class GooglePlacesListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_place_name)
        public TextView mPlaceName;

        @BindView(R.id.item_place_address)
        public TextView mPlaceAddress;

        protected GooglePlacesListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reports only the row index, which the receiver resolves against its own copy of the list.
     */
    public interface GooglePlaceItemViewClickListener {
        void onGooglePlaceItemClicked(int position);
    }

}
