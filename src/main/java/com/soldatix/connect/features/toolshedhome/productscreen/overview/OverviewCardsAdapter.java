/*
 * Feeds a RecyclerView of overview cards from a list of OverviewCard objects, choosing a layout
 * and view holder from each card's type string. getItemViewType registers a "position:cardType"
 * key whose index in mViewTypeKeys becomes the view type, and onCreateViewHolder reads the card
 * type back out of that key before getCardViewHolder inflates the matching layout.
 * onBindViewHolder then attaches or clears click handling and hands the card to the holder. The
 * list can be swapped wholesale or have single entries replaced at fixed indexes 0 and 2, and
 * getColumnSpanSize gives a span of one or two columns for a multi-column layout manager.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OverviewCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference, so the set calls in the update methods write straight
     * into that list.
     */
    private List<OverviewCard> mOverviewCardData;
    private OverviewCardClickListener mOverviewCardClickListener;
    private String mIprId;
    /**
     * Maps each card id to its index at construction time; if two cards share an id, the later
     * index wins.
     */
    private HashMap<String, Integer> mCardPositionMap;
    /**
     * A key's index in this list is its view type; keys are only appended, so a view type once
     * handed out keeps meaning the same key.
     */
    private final List<String> mViewTypeKeys = new ArrayList<>();

    public OverviewCardsAdapter(List<OverviewCard> overviewCardData, OverviewCardClickListener overviewCardClickListener, String iprId) {
        mOverviewCardData = overviewCardData;
        mOverviewCardClickListener = overviewCardClickListener;
        mIprId = iprId;
        // overviewCardData must be non-null here, since size() is called on it.
        mCardPositionMap = new HashMap<>(mOverviewCardData.size());
        populateMap();
    }

    public interface OverviewCardClickListener {
        void onCardClicked(OverviewCard overViewCard, RecyclerView.ViewHolder clickedViewHolder);
    }

    /**
     * Depending on the viewType, create our ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes a "position:cardType" key (see getItemViewType), so the card type is
        // read from that key.
        String key = mViewTypeKeys.get(viewType);
        // For the key "3:C2" the text after the first ':' is "C2"; the position part is a number,
        // so the first ':' is always the separator.
        return getCardViewHolder(parent, key.substring(key.indexOf(':') + 1));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The lambdas set here capture this card, so a rebind replaces them with ones for the new
        // card; the cast below requires every created holder to be an OverviewCardViewHolder.
        setOrRemoveLinkOnItemView(holder, mOverviewCardData.get(position));
        ((OverviewCardViewHolder) holder).setCardData(mOverviewCardData.get(position));
    }

    private void setOrRemoveLinkOnItemView(@NonNull RecyclerView.ViewHolder holder, OverviewCard overviewCard) {
        String cardType = overviewCard.getCardType();
        if (cardType.equals("maintenance_card_type")) {
            // the maintenance view holder is given the click listener itself
        } else if (cardType.equals("alarm_card_type") || cardType.equals("fota_card_type")) {
            // Alarm and fota cards get a listener whether or not isCardClickable() is true.
            holder.itemView.setOnClickListener(v -> mOverviewCardClickListener.onCardClicked(overviewCard, holder));
        } else {
            if (overviewCard.isCardClickable()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_card_clickable);
                holder.itemView.setOnClickListener(v -> mOverviewCardClickListener.onCardClicked(overviewCard, holder));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_card_notclickable);
                // Clearing the listener matters because a holder can be rebound, and one left from
                // an earlier clickable bind would otherwise stay active.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    public RecyclerView.ViewHolder getCardViewHolder(@NonNull ViewGroup parent, String cardType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Alarm, fota and maintenance share one layout and differ only in holder class; C6 also
        // receives mIprId, and maintenance the click listener.
        switch (cardType){
            case "alarm_card_type":
                viewHolder = new AlarmCardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_overview_alarm_fota_maintenance_card, parent, false));
                break;

            case "fota_card_type":
                viewHolder = new FotaCardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_overview_alarm_fota_maintenance_card, parent, false));
                break;

            case "maintenance_card_type":
                viewHolder = new MaintenanceCardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_overview_alarm_fota_maintenance_card, parent, false), mOverviewCardClickListener);
                break;

            case "C1":
                viewHolder = new C1CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c1, parent, false));
                break;

            case "C2":
                viewHolder = new C2CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c2, parent, false));
                break;

            case "C3":
                viewHolder = new C3CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c3, parent, false));
                break;

            case "C4":
                viewHolder = new C4CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c4, parent, false));
                break;

            case "C5":
                viewHolder = new C5CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c5, parent, false));
                break;

            case "C6":
                viewHolder = new C6CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c6, parent, false), mIprId);
                break;

            case "C7":
                viewHolder = new C7CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c7, parent, false));
                break;

            case "C8":
                viewHolder = new C8CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_c8, parent, false));
                break;

            case "D1":
                viewHolder = new D1CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_d1, parent, false));
                break;

            case "D2":
                viewHolder = new D2CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_d2, parent, false));
                break;

            case "D3":
                viewHolder = new D3CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_overview_d3, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mOverviewCardData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a card that moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position and card type pair is its own view type; onCreateViewHolder depends on
        // this to look up the card type.
        String key = position + ":" + mOverviewCardData.get(position).getCardType();
        // Example: position 3 holding a "C2" card gives "3:C2"; the first lookup misses, the key
        // is appended and its index returned, and later calls return that same index. indexOf
        // scans the list, so each call is linear in the number of keys.
        int viewType = mViewTypeKeys.indexOf(key);
        if (viewType < 0) {
            mViewTypeKeys.add(key);
            viewType = mViewTypeKeys.size() - 1;
        }
        return viewType;
    }

    /**
     * Returns the columns span size for multicolumn LayoutManager
     */
    public int getColumnSpanSize(int position) {
        // Only the exact string "2" yields a span of 2; null, "", "1" or any other value yields 1.
        String cardSize = mOverviewCardData.get(position).getCardSize();
        // return 1 clomunSize by default if cardSize is empty
        if (TextUtils.isEmpty(cardSize) || !cardSize.equals("2"))
            return 1;
        return 2;
    }

    private void populateMap() {
        for (int i=0; i<mOverviewCardData.size(); i++) {
            mCardPositionMap.put(mOverviewCardData.get(i).getCardId(), i);
        }
    }

    /**
     * Updates the card list data
     *
     * @param list List of overView cards
     */
    public void setOverViewCardList(List list) {
        // mViewTypeKeys is not cleared, so a position whose card type is unchanged keeps its view
        // type, and new pairs are appended.
        mOverviewCardData = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the alarm card data
     *
     * @param card AlarmOverviewCard object
     */
    public void updateAlarmCard(AlarmOverviewCard card) {
        // The alarm card is taken to sit at index 0, so the list needs at least one entry or set
        // throws IndexOutOfBoundsException; no notify call is made here.
        if (mOverviewCardData != null)
            mOverviewCardData.set(0, card);
    }

    public void updateMaintenanceCard(MaintenanceOverviewCard card) {
        // Works like updateAlarmCard but at index 2, so the list needs at least three entries.
        if (mOverviewCardData != null)
            mOverviewCardData.set(2, card);
    }
}
