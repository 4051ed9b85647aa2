/*
 * A RecyclerView whose measured height is limited to a fixed dp value, so the list grows with its
 * items up to that limit and scrolls beyond it.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.utils.CommonUtils;

public class MaxHeightRecyclerView extends RecyclerView {

    public static final int MAX_HEIGHT_RECYCLER_VIEW_IN_DP = 227;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height is capped at MAX_HEIGHT_RECYCLER_VIEW_IN_DP, ignoring the incoming height spec.
        int finalHeightSpec = MeasureSpec.makeMeasureSpec(CommonUtils.getPixelsFromDp(MAX_HEIGHT_RECYCLER_VIEW_IN_DP), MeasureSpec.AT_MOST);
        // With AT_MOST the view takes the height its content needs, up to the cap, even when the
        // parent asked for an exact or larger height.
        super.onMeasure(widthSpec, finalHeightSpec);
    }

}
