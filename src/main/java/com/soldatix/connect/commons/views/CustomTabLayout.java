/*
 * Forces a bold typeface onto every tab label by restyling the tab text views after each layout
 * pass. The typeface is fetched once in init, which every constructor calls. onLayout reapplies it
 * after the superclass has placed the tabs, so tabs added later are covered too.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.utils.CommonUtils;

/**
 * Custom tab layout implementation for setting bold typeface to all views, irrespective of whether the tab is selected or not
 **/
public class CustomTabLayout extends TabLayout {

    Typeface mTypeface;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (mTypeface == null)
            mTypeface = CommonUtils.getFontTypeface("bold");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass layout runs first so the tab views exist before they are restyled.
        super.onLayout(changed, l, t, r, b);

        // The first child is taken to be the container of tab views. Each of its children is cast
        // to ViewGroup, and only their direct TextView children are restyled, not nested ones.
        ViewGroup parent = (ViewGroup) getChildAt(0);
        int tabCount = parent.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            ViewGroup tab = (ViewGroup) parent.getChildAt(i);
            int tabChildCount = tab.getChildCount();
            for (int j = 0; j < tabChildCount; j++) {
                View tabViewChild = tab.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.BOLD);
                }
            }
        }
    }
}
