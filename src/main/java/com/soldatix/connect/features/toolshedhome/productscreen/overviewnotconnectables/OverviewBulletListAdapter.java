/*
 * Displays an array of strings as a RecyclerView list with one bullet row per entry, setting each
 * row's text through the holder's ButterKnife-bound TextView.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;

/**
 * This is the adapter which shows a static list of bullet point texts.
 */
public class OverviewBulletListAdapter extends RecyclerView.Adapter<OverviewBulletListAdapter.ViewHolder> {

    /**
     * Binds its text view in the constructor, so every holder is ready when onBindViewHolder sets
     * the text.
     */
    static protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bullet_list_text)
        TextView mTextView;

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Kept as the same array that was passed in; the adapter offers no way to replace it.
     */
    private String[] mItemsArray;

    public OverviewBulletListAdapter(String[] items) {
        this.mItemsArray = items;
    }

    @Override
    public OverviewBulletListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bullet_list_overview, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OverviewBulletListAdapter.ViewHolder viewHolder, int position) {
        viewHolder.mTextView.setText(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        if (mItemsArray != null) {
            return mItemsArray.length;
        }
        return 0;
    }

    /**
     * Indexes the array directly, so callers must pass a position below getItemCount.
     */
    public String getItem(int position) {
        return mItemsArray[position];
    }

}
