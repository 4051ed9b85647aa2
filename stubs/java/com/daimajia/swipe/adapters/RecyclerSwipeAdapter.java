// Stand-in for daimajia swipe (RecyclerSwipeAdapter): a RecyclerView adapter that keeps at most one row swiped open.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl();

    public abstract int getSwipeLayoutResourceId(int position);

    public class SwipeItemRecyclerMangerImpl {
        private final Set<SwipeLayout> mShownLayouts = new LinkedHashSet<>();
        private int mOpenPosition = RecyclerView.NO_POSITION;

        /** Ties a (recycled) row to its position, so only the row at the open position shows open. */
        public void bindView(View view, int position) {
            int resId = getSwipeLayoutResourceId(position);
            SwipeLayout swipeLayout = view.findViewById(resId);
            if (swipeLayout == null) throw new IllegalStateException("can not find SwipeLayout in target view");
            swipeLayout.setTag(resId, position);
            if (mShownLayouts.add(swipeLayout)) {
                swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        mOpenPosition = (Integer) layout.getTag(resId);
                        for (SwipeLayout other : mShownLayouts) if (other != layout) other.close();
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        if (mOpenPosition == (Integer) layout.getTag(resId)) mOpenPosition = RecyclerView.NO_POSITION;
                    }
                });
            }
            if (position == mOpenPosition) swipeLayout.open();
            else swipeLayout.close();
        }

        public void closeAllItems() {
            mOpenPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : mShownLayouts) layout.close();
        }
    }
}
