/*
 * Shows countries in a RecyclerView, each row holding a name and a check mark, and passes the
 * tapped country's code to a listener. Before any tap, the check mark sits on the row whose name
 * matches the user's existing country, ignoring case. After a tap, mSelectedPosition decides it
 * and every row is redrawn. updateCountryList replaces both the list and the existing country and
 * refreshes all rows.
 */
package com.soldatix.connect.commons.adapters;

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
import com.soldatix.connect.commons.entities.Country;

import java.util.List;

public class CountrySelectionListAdapter extends RecyclerView.Adapter<CountrySelectionListAdapter.CountrySelectionListViewHolder> {

    private OnItemViewClickListener mItemClickListener;
    private List<Country> mCountryList;
    /**
     * Compared with country names, not country codes.
     */
    private String mUserExistingCountry;
    /**
     * -1 means no row has been tapped yet, so the existing-country name match decides the check
     * mark.
     */
    private int mSelectedPosition = -1;

    public interface OnItemViewClickListener {

        void onCountrySelected(String countryCode);
    }


    public CountrySelectionListAdapter(List<Country> countryList, OnItemViewClickListener onItemClickListener, String... existingCountry) {
        mCountryList = countryList;
        mItemClickListener = onItemClickListener;
        // Only the first varargs value is used. With none given, as in new
        // CountrySelectionListAdapter(list, listener), the existing country is "".
        mUserExistingCountry = existingCountry != null && existingCountry.length > 0 ? existingCountry[0] : "";
    }

    public void updateCountryList(List<Country> data, String userCountry) {
        mUserExistingCountry = userCountry;
        mCountryList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountrySelectionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_selection, parent, false);
        return new CountrySelectionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountrySelectionListViewHolder holder, int position) {
        setViews(holder, position);
        setViewListener(holder, position);
    }

    private void setViewListener(CountrySelectionListViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            mSelectedPosition = position;
            // Tapping the row that already matches the existing country records its position but
            // neither notifies the listener nor redraws.
            if (!mCountryList.get(position).getCountryName().equalsIgnoreCase(mUserExistingCountry)) {
                mItemClickListener.onCountrySelected(mCountryList.get(position).getCountryCode());
                notifyDataSetChanged();
            }
        });
    }

    private void setViews(CountrySelectionListViewHolder holder, int position) {
        holder.mOptionText.setText(mCountryList.get(position).getCountryName());
        // Example: existing country "france" and no tap yet, so the "France" row shows the check.
        // Once row 3 is tapped and the list is redrawn, only row 3 shows it.
        if (mSelectedPosition == -1 && mCountryList.get(position).getCountryName().equalsIgnoreCase(mUserExistingCountry)) {
            holder.mOptionCheckImg.setVisibility(View.VISIBLE);
        } else if (mSelectedPosition == position) {
            holder.mOptionCheckImg.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused, so the check mark has to be hidden explicitly or one left from
            // an earlier binding would stay visible.
            holder.mOptionCheckImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCountryList.size();
    }

    static class CountrySelectionListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_text)
        TextView mOptionText;

        @BindView(R.id.option_checkImg)
        ImageView mOptionCheckImg;

        public CountrySelectionListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
