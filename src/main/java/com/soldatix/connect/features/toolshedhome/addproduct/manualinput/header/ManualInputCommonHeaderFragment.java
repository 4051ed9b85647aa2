/*
 * Shows a swipeable row of product images with tabs above the manual input screens. The URL list
 * travels through the arguments Bundle into onCreate and feeds a ViewPagerAdapter when the view is
 * built. The pager's height is then set from the screen width.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.header;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ViewPagerAdapter;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualInputCommonHeaderFragment extends Fragment {
    private View mRootView;
    private ArrayList<String> mImageUrls;

    @BindView(R.id.header_viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.header_tab_layout)
    public TabLayout mTabLayout;

    public static ManualInputCommonHeaderFragment getInstance(List<String> imageUrls) {

        ManualInputCommonHeaderFragment fragment = new ManualInputCommonHeaderFragment();

        Bundle bundle = new Bundle();
        // Copies the list into an ArrayList because putStringArrayList takes only that type; a
        // null list throws NullPointerException from the copy.
        bundle.putStringArrayList("ImageUrls", new ArrayList<>(imageUrls));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageUrls = getArguments().getStringArrayList("ImageUrls");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_common_header, container, false);

        init();

        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);

        // Set up the view pager and tab layout
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mImageUrls);
        mViewPager.setAdapter(viewPagerAdapter);
        // Passing true makes the tabs rebuild when the adapter's data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);

        // With zero or one image there is nothing to switch between, so the tabs are hidden.
        if (mImageUrls.size() < 2) {
            mTabLayout.setVisibility(View.GONE);
        }

        setViewPagerHeight();
    }

    private void setViewPagerHeight() {

        int screenWidth = CommonUtils.getScreenWidthInPixels();

        // Makes the pager half as tall as the screen is wide: 1080 px wide gives 540 px. The cast
        // drops any fraction, so 1081 also gives 540.
        int height = (int) (screenWidth * 0.5f);

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = height;

        // The height was changed on the existing LayoutParams object, so a new layout pass is
        // requested for it to take effect.
        mViewPager.requestLayout();
    }
}
