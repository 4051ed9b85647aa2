/*
 * Feeds a RecyclerView with FAQ questions, one row per FaqData in the list given to the
 * constructor. Each row is inflated from item_faq_question and shows the entry's question text. A
 * tap anywhere on the row passes that entry to the OnItemViewClickListener, which
 * FaqQuestionsFragment implements.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.FaqData;

import java.util.List;

/**
 * This adapter is use for setting item of recycler view in FaqQuestionsFragment
 */
public class FaqQuestionsAdapter extends RecyclerView.Adapter<FaqQuestionsAdapter.FaqViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Held by reference. A null list counts as empty, so no rows are bound.
     */
    private List<FaqData> mItems;

    public FaqQuestionsAdapter(OnItemViewClickListener onItemViewClickListener, List<FaqData> items) {
        this.mOnItemViewClickListener = onItemViewClickListener;
        this.mItems = items;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_faq_question, viewGroup, false);
        return new FaqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder faqViewHolder, int position) {
        setView(mItems.get(position), faqViewHolder);
    }

    /**
     * This method is use for setting data into itemView
     */
    private void setView(FaqData data, FaqViewHolder mViewHolder) {
        mViewHolder.mItemName.setText(data.getQuestion());
        // The listener is set again on every bind because holders are reused for other positions;
        // capturing data ties a tap to the item shown now.
        mViewHolder.itemView.setOnClickListener(view -> mOnItemViewClickListener.onItemClicked(data));
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    public FaqData getItem(int position) {
        // No bounds or null check, so an index outside 0 to size-1 throws.
        return mItems.get(position);
    }

    protected static class FaqViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_faq_name_txt)
        TextView mItemName;

        protected FaqViewHolder(View itemView) {
            super(itemView);
            // Fills mItemName through the generated FaqQuestionsAdapter$FaqViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This interface is use for item view click in recycler view
     */
    public interface OnItemViewClickListener {
        void onItemClicked(FaqData data);
    }
}
