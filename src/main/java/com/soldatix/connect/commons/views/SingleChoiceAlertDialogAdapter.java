/*
 * Backs the single-choice dialog list. Each string becomes a row whose radio image shows whether
 * it is at the selected index, and tapping a row moves the selection. The index is held only here
 * and read back through getSelectedIndex.
 */
package com.soldatix.connect.commons.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;

import java.util.List;

/**
 * Adapter class for implementing Single Choice alert dialog for list of items and selecting only one of them.
 * In this case, we use recycler view to select one of the items from the list.
 */

public class SingleChoiceAlertDialogAdapter extends RecyclerView.Adapter<SingleChoiceAlertDialogAdapter.ViewHolder> {

    private List<String> mDataList;
    private int mSelectedIndex;

    public SingleChoiceAlertDialogAdapter(List<String> dataList, int selectIndex) {
        mDataList = dataList;
        mSelectedIndex = selectIndex;
    }

    /**
     * Does not refresh the rows, so callers must notify the adapter for the change to show.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    @Override
    public SingleChoiceAlertDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleChoiceAlertDialogAdapter.ViewHolder holder, final int position) {
        holder.mTextView.setText(mDataList.get(position));
        if (position == mSelectedIndex) {
            holder.mImageView.setImageResource(R.drawable.ic_radio_button_true);
        } else {
            holder.mImageView.setImageResource(R.drawable.ic_radio_button_false);
        }
        // The listener captures the bound position, and notifyDataSetChanged rebinds every row so
        // the previously checked row turns unchecked. For example, tapping row 2 while row 0 is
        // selected sets the index to 2, after which row 0 shows the false image and row 2 the true
        // one.
        holder.itemView.setOnClickListener(v -> {
            mSelectedIndex = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, but getItem still throws on it.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    public String getItem(int position) {
        return mDataList.get(position);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_single_dialog_image)
        ImageView mImageView;
        @BindView(R.id.item_single_dialog_text)
        TextView mTextView;

        protected ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the two annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
