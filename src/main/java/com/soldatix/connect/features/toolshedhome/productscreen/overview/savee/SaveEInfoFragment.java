/*
 * Shows a SaveE info screen whose only interaction is a back image that hands control to the host
 * activity's back handling. In onCreate the host activity is cast to
 * OnProductDetailsFragmentInteraction, and onCreateView then uses that listener. The fragment
 * therefore works only when attached to an activity that implements it. The view is inflated and
 * bound through ButterKnife before the shared title and toolbar are adjusted.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.savee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;

/**
 * Info screen for SaveE: an info text and a back button. It hides the shared toolbar and clears
 * the title while it is shown.
 */
public class SaveEInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG_SAVE_E_INFO_FRAGMENT = "SaveEInfoFragment";
    @BindView(R.id.saveE_back_img)
    ImageView mBackNavImg;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    private View mRootView;

    public static SaveEInfoFragment getInstance() {
        return new SaveEInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host activity that does not implement OnProductDetailsFragmentInteraction fails here
        // with ClassCastException.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SAVEE-INFO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_save_e_info, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Binding must run first, because mBackNavImg stays null until it does and the click
        // listener below needs it.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle("");
        mFragmentInteractionListener.setToolBarVisibility(View.GONE);
        mBackNavImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The null check skips the back press if the fragment has already been detached from its
        // activity when the click arrives.
        if (v == mBackNavImg && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_SAVE_E_INFO_FRAGMENT;
    }
}
