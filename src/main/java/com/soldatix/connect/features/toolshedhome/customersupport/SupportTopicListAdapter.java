package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.CustomerSupportDetails.Topic;

import java.util.ArrayList;

/**
 * List adapter for product issues list. This presents user with list of available issues and
 * allow user to select option using radio button.
 */
public class SupportTopicListAdapter extends RecyclerView.Adapter<SupportTopicListAdapter.SupportTopicViewHolder> {
    /**
     * Selected position which shows which option is selected by user
     */
    private int mSelectedPosition;
    //List will have same order of options which will be presented to user as list view
    private ArrayList<Topic> mSupportTopicList;
    private final OnItemViewClickListener mItemClickListener;
    private String mSelectedTopic;

    /**
     * Constructor
     *
     * @param topicList          - List of possible issues of a product
     * @param itemClickListener  - OnItemClick listener to be implemented for callbacks
     * @param preSelectedTopic   - Name of selected option
     */
    public SupportTopicListAdapter(ArrayList<Topic> topicList, OnItemViewClickListener itemClickListener, String preSelectedTopic) {
        mSupportTopicList = topicList;
        // -1 means the user has not tapped anything yet, so the name given to the constructor
        // decides which row is marked.
        mSelectedPosition = -1;
        mSelectedTopic = preSelectedTopic;
        mItemClickListener = itemClickListener;
    }

    @Override
    public SupportTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_topic, parent, false);
        return new SupportTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupportTopicViewHolder holder, int position) {
        setViews(holder, position);
        setViewListener(holder, position);
    }

    /**
     * The bound position is captured, and the whole list is redrawn so the previously marked row
     * is cleared.
     */
    private void setViewListener(SupportTopicViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {
            mSelectedPosition = position;
            mItemClickListener.onSupportTopicSelected(mSupportTopicList.get(position));
            notifyDataSetChanged();
        });
    }

    private void setViews(SupportTopicViewHolder holder, int position) {
        holder.mOptionText.setText(mSupportTopicList.get(position).getTopicName());

        // Name matching ignores case and applies only until the first tap; after that, only the
        // tapped position is marked.
        if (mSelectedPosition == -1 && mSupportTopicList.get(position).getTopicName().equalsIgnoreCase(mSelectedTopic)) {
            holder.mOptionCheckImg.setImageResource(R.drawable.ic_radio_button_true);
        } else if (mSelectedPosition == position) {
            holder.mOptionCheckImg.setImageResource(R.drawable.ic_radio_button_true);
        } else {
            // Every row that is not selected is reset explicitly, because recycled holders may
            // still show a filled button.
            holder.mOptionCheckImg.setImageResource(R.drawable.ic_radio_button_false);
        }
    }

    @Override
    public int getItemCount() {
        return mSupportTopicList.size();
    }

    static class SupportTopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_text)
        TextView mOptionText;
        @BindView(R.id.option_checkImg)
        ImageView mOptionCheckImg;

        public SupportTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemViewClickListener {
        void onSupportTopicSelected(Topic topic);
    }
}
