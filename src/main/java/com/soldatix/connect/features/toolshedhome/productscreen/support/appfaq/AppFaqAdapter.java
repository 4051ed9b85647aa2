/*
 * Shows a flat list of FAQ entries in a RecyclerView as header rows and question rows. Each
 * position is its own view type, so holder creation looks up the entry at that position and picks
 * a layout from the entry's data type. Binding then fills in the title for a header row. For a
 * question row it sets the question text and a click handler that passes the entry to the
 * listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.AppFaq;

import java.util.List;

public class AppFaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private OnItemViewClickListener mOnItemViewClickListener;
    private List<AppFaq> mItems;

    public interface OnItemViewClickListener
    {
        void onItemClicked(AppFaq item);
    }

    public AppFaqAdapter(OnItemViewClickListener onItemListener, List<AppFaq> list)
    {
        mOnItemViewClickListener = onItemListener;
        mItems = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType equals the position (see getItemViewType), so this reads the entry at that
        // position; for example, position 0 holding a TITLE entry gets the header layout.
        return getViewHolder(parent, mItems.get(viewType).getFaqDataType());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        setView(mItems.get(position), holder);
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, AppFaq.DataType faqDataType)
    {
        RecyclerView.ViewHolder ViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (faqDataType)
        {
            case TITLE:
                view = inflater.inflate(R.layout.item_app_faq_header, parent, false);
                ViewHolder = new AppFaqAdapter.HeaderViewHolder(view);
                break;
            case FAQ_DATA:
                view = inflater.inflate(R.layout.item_app_faq_question, parent, false);
                ViewHolder = new AppFaqAdapter.ItemViewHolder(view);
                break;
            default:
                ViewHolder = null;
                break;
        }
        return ViewHolder;
    }

    /**
     * Any holder that is not a header is cast to ItemViewHolder. The click listener is set again
     * on every bind, so it always reports the entry now shown at this position.
     */
    private void setView(final AppFaq item, RecyclerView.ViewHolder holder)
    {
        if (holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.mTitle.setText(item.getTitle());
        }
        else
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mItemName.setText(item.getFaqData().getQuestion());
            itemViewHolder.itemView.setOnClickListener(v -> mOnItemViewClickListener.onItemClicked(item));
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows.
        return mItems != null ? mItems.size() : 0;
    }

    public AppFaq getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position makes every row a distinct type, and onCreateViewHolder relies on
        // this to find the entry for the holder it builds.
        return position;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_app_faq_name_txt)
        TextView mItemName;

        protected ItemViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_app_faq_title)
        TextView mTitle;

        protected HeaderViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
