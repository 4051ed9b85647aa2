/*
 * Shows one opening-hours string, passed in through fragment arguments, in a single text view
 * under a fixed screen title. getInstance stores the string in the argument bundle, and
 * onCreateView reads it back after binding the views, so the text is set again whenever the view
 * is rebuilt from those arguments.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;

/**
 * Shows a dealer's opening hours text in full.
 */
public class OpeningHoursFragment extends BaseFragment {

    private static final String TAG_OPENING_HOURS_FRAGMENT = "OpeningHoursFragment";
    private static final String KEY_OPENING_HOURS = "OpeningHours";

    @BindView(R.id.dealer_details_opening_hours_value)
    TextView mOpeningHoursTextView;

    public static OpeningHoursFragment getInstance(String openingHours) {
        OpeningHoursFragment fragment = new OpeningHoursFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_OPENING_HOURS, openingHours);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opening_hours, container, false);
        ButterKnife.bind(this, view);
        ((OnFragmentInteraction) getActivity()).setScreenTitle(getString(R.string.dealerDetail_opening_hours));
        // If the fragment was created without getInstance, there are no arguments and the text
        // view keeps its layout text.
        if (getArguments() != null) {
            mOpeningHoursTextView.setText(getArguments().getString(KEY_OPENING_HOURS));
        }
        return view;
    }

    @Override
    public String getFragmentTag() {
        return TAG_OPENING_HOURS_FRAGMENT;
    }
}
