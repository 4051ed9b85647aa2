/*
 * RecyclerView adapter that lists dealers page by page, showing 50 more rows each time
 * showMoreItems is called. An optional item limit set in the constructor caps the list before
 * paging applies. Rows show the dealer name, the distance only when it is present, and a marker
 * image that depends on the favourite flag. Clicks report the row position to a listener.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Dealer;

import java.util.List;

public class LocateDealerListV2Adapter extends RecyclerView.Adapter<LocateDealerListV2Adapter.ListViewHolder> {

    /**
     * Rows added per page; the visible count is the page number times this, capped by the list
     * size.
     */
    public static final int PAGE_SIZE = 50;

    private List<Dealer> mDealerList;
    private OnItemViewClickListener mItemViewClickListener;
    /**
     * -1 means no limit; any other value caps how many dealers can be shown.
     */
    private int mMaxItemLimit = -1;
    /**
     * Starts at 1 and only grows through showMoreItems.
     */
    private int mPage = 1;

    protected static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dealer_name)
        public TextView mDealerName;

        @BindView(R.id.item_dealer_distance)
        public TextView mDealerDistance;

        @BindView(R.id.item_dealer_address)
        public TextView mDealerAddress;

        @BindView(R.id.item_dealer_locate_img)
        public ImageView mLocateImage;

        protected ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LocateDealerListV2Adapter(OnItemViewClickListener itemViewClickListener, List<Dealer> dealerList) {
        mDealerList = dealerList;
        mItemViewClickListener = itemViewClickListener;
    }

    public LocateDealerListV2Adapter(OnItemViewClickListener itemViewClickListener, List<Dealer> dealerList, int maxItemLimit) {
        mDealerList = dealerList;
        mItemViewClickListener = itemViewClickListener;
        mMaxItemLimit = maxItemLimit;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer_search_v2, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        setView(mDealerList.get(position), holder);
        setListener(position, holder);
    }

    private void setView(Dealer dealer, ListViewHolder holder) {
        holder.mDealerName.setText(dealer.getName());
        // An empty or missing distance hides the view entirely, so it takes up no space in the
        // row.
        if (!TextUtils.isEmpty(dealer.getDistanceWithUnit())) {
            holder.mDealerDistance.setText(dealer.getDistanceWithUnit());
            holder.mDealerDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mDealerDistance.setVisibility(View.GONE);
        }
        // Rows are recycled, so the marker image is set on both branches to avoid keeping a
        // previous dealer's icon.
        if (dealer.isFavouriteDealer()) {
            holder.mLocateImage.setImageResource(R.drawable.ic_locate_marker_favorite);
        } else {
            holder.mLocateImage.setImageResource(R.drawable.ic_locate_marker);
        }
    }

    @Override
    public int getItemCount() {
        if (mDealerList != null) {
            // The list size is first capped by the limit, then by the page: with 120 dealers, no
            // limit and page 1, the count is 50; on page 3, 150 exceeds 120, so it is 120; with a
            // limit of 10, it is 10 on any page.
            int listSize = (mMaxItemLimit == -1) ? mDealerList.size() : (mDealerList.size() > mMaxItemLimit) ? mMaxItemLimit : mDealerList.size();
            int calculatedPageSize = mPage * PAGE_SIZE;
            return  (calculatedPageSize <= listSize) ? calculatedPageSize : listSize;
        }
        return 0;

    }

    private void setListener(int position, ListViewHolder holder) {
        // Reports the bind-time position, which points into the full list, not a page.
        holder.itemView.setOnClickListener(v -> mItemViewClickListener.onItemClicked(position));
    }

    public void updateItemsList(List<Dealer> dealerList) {
        mDealerList = dealerList;
        notifyDataSetChanged();
    }

    public interface OnItemViewClickListener {
        void onItemClicked(int position);
    }

    /**
     * Increases the page and redraws, revealing up to 50 more rows if the list has them.
     */
    public void showMoreItems() {
        mPage++;
        notifyDataSetChanged();
    }

    /**
     * Only resets the counter and does not redraw; the shorter count takes effect on the next
     * notify, such as from updateItemsList.
     */
    public void resetPageCount() {
        mPage = 1;
    }
}
