/*
 * Screen that shows help for one manually entered product model: an image slider with page dots
 * and a list of help texts. getInstance puts the model into the arguments, and onCreate reads it
 * back along with the hosting activity, which acts as the interaction listener. onCreateView
 * inflates and binds the views. Each onStart either shows the offline screen or starts a fresh
 * GetManualInputHelpRequest. This fragment is that request's listener, so a success fills the
 * slider and list, and a failure swaps in the no-data layout.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ViewPagerAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel;
import com.soldatix.connect.utils.CommonUtils;

public class ManualInputHelpFragment extends BaseFragment implements GetManualInputHelpRequest.GetManualInputDetailsRequestListener {

    private static final String TAG_MANUAL_IN_HELP_FRAGMENT = ManualInputHelpFragment.class.getSimpleName();
    /**
     * Below this many image URLs the page-indicator tabs are hidden.
     */
    private static final int MIN_SLIDER_IMG_TO_SHOW = 2;
    /**
     * The slider height as a fraction of the screen width.
     */
    private static final float MANUAL_ADD_IMG_SLIDER_HEIGHT_RATIO = 0.5F;

    @BindView(R.id.help_viewpager) public ViewPager mViewPager;
    @BindView(R.id.help_tab_layout) public TabLayout mTabLayout;
    @BindView(R.id.help_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.mainLayout) LinearLayout mMainLayout;
    @BindView(R.id.noDataAvailableLayout) LinearLayout mNoDataAvailableLayout;

    private View mRootView;

    private OnManualInputFragmentInteraction mFragmentInteractionListener;

    private ManualInputProductModel mProductModel;

    public static ManualInputHelpFragment getInstance(ManualInputProductModel productModel) {
        ManualInputHelpFragment fragment = new ManualInputHelpFragment();
        Bundle data = new Bundle();
        // The key "ProductModel" must match the one read in onCreate.
        data.putSerializable("ProductModel", productModel);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Locks the hosting activity to portrait while this fragment is attached.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity must implement OnManualInputFragmentInteraction; otherwise this
        // cast throws ClassCastException.
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
        mProductModel = (ManualInputProductModel) getArguments().getSerializable("ProductModel");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_help,
                container, false);

        init();
        return mRootView;
    }

    private void init() {
        // Binding must come before the RecyclerView setup below, because it fills mRecyclerView
        // and the other @BindView fields.
        ButterKnife.bind(this, mRootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Set transparent header
        mFragmentInteractionListener.showTransparentToolBar();
    }

    private void updateUI(ManualInputDetails details) {
        //Handle the behavior of images
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(details.getImgUrls());
        mViewPager.setAdapter(viewPagerAdapter);
        // Passing true makes the TabLayout rebuild its tabs whenever the pager adapter's data
        // changes.
        mTabLayout.setupWithViewPager(mViewPager, true);

        // With one image, 1 < 2, so the dots are hidden; with two or more they stay visible.
        if (details.getImgUrls().size() < MIN_SLIDER_IMG_TO_SHOW) {
            mTabLayout.setVisibility(View.GONE);
        }
        setViewPagerHeight();

        //Handle the help data list
        ManualInputHelpAdapter helpAdapter = new ManualInputHelpAdapter(details.getHelpDataList());
        mRecyclerView.setAdapter(helpAdapter);
    }

    private void setViewPagerHeight() {
        //Set the viewpager image height for different screen resolution
        int screenWidthInPixels = CommonUtils.getScreenWidthInPixels();
        // With a screen 1080 px wide, the height is (int)(1080 * 0.5) = 540 px.
        mViewPager.getLayoutParams().height = (int) (screenWidthInPixels * MANUAL_ADD_IMG_SLIDER_HEIGHT_RATIO);
        // requestLayout is needed for the changed layout params to take effect.
        mViewPager.requestLayout();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the device is offline, no request is sent and the progress dialog is never shown.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            showProgressDialog();
            // The input type comes from the host at each start, so a restart may ask for help on a
            // different input type.
            new GetManualInputHelpRequest().getManualInputHelp(this,
                mProductModel, mFragmentInteractionListener.getCurrentMiddleSectionInputType());
        }
    }

    @Override
    public void onGetDetailsSuccess(ManualInputDetails manualInputDetails) {
        hideProgressDialog();
        // The main layout is made visible first, then filled from the response.
        handleUIVisibility(true);
        updateUI(manualInputDetails);
    }

    @Override
    public void onGetDetailsFailure() {
        hideProgressDialog();
        // On failure only the no-data layout is shown; the slider and list are left as they were.
        handleUIVisibility(false);
    }

    private void handleUIVisibility(boolean isVisible) {
        if (isVisible) {
            mMainLayout.setVisibility(View.VISIBLE);
            mNoDataAvailableLayout.setVisibility(View.GONE);
        } else {
            mMainLayout.setVisibility(View.GONE);
            mNoDataAvailableLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_HELP_FRAGMENT;
    }
}
