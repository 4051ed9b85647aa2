/*
 * Shows a clickable line of text under the manual product input screens and opens the help screen
 * when it is tapped. The wording depends on the product InputType given to getInstance. That type
 * travels through the arguments Bundle and is read in onCreate. It sets the text when the view is
 * built and again whenever the host calls updateFragmentBasedOnInputType. The host activity must
 * implement OnManualInputFragmentInteraction, because it is cast to that interface to receive
 * showHelpScreen.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.footer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel.InputType;

public class ManualInputCommonFooterFragment extends Fragment implements View.OnClickListener {

    private OnManualInputFragmentInteraction mFragmentInteractionListener;
    private View mRootView;

    @BindView(R.id.footer_bottom_text)
    TextView mBottomText;

    private InputType mProductInputType;

    /**
     * Stores the type under the "ProductInputType" key so it survives fragment recreation;
     * onCreate reads it back with the same key, so the two strings must stay in step.
     */
    public static ManualInputCommonFooterFragment getInstance(InputType productInputType) {

        ManualInputCommonFooterFragment fragment = new ManualInputCommonFooterFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductInputType", productInputType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-read on every attach so a retained instance talks to the current activity.
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentInteractionListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so this onCreate runs
        // once per instance while onAttach runs on every attach.
        setRetainInstance(true);
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
        mProductInputType = (InputType) getArguments().getSerializable("ProductInputType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_common_footer, container, false);

        init();

        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);

        mBottomText.setOnClickListener(this);

        setReadMoreTextBasedOnInputType();
    }

    /**
     * Call this only after onCreateView, since it writes to the bound mBottomText. The new type
     * also replaces the one from the arguments for any later rebuild of the view.
     */
    public void updateFragmentBasedOnInputType(InputType productInputType) {
        mProductInputType = productInputType;

        setReadMoreTextBasedOnInputType();
    }

    private void setReadMoreTextBasedOnInputType() {

        // HID gets the identity wording and the other three listed types share the labels wording.
        // mProductInputType must not be null here, and a value not listed leaves the text
        // unchanged.
        switch (mProductInputType) {

            case HID:
                mBottomText.setText(getString(R.string.addManually_what_is_soldatix_identity));
                break;

            case SERIAL_OR_HID:
            case SERIAL:
            case EAN:
                mBottomText.setText(getString(R.string.addManually_about_labels));
                break;

        }
    }

    @Override
    public void onClick(View view) {

        if (view == mBottomText) {
            mFragmentInteractionListener.showHelpScreen();
        }
    }
}
