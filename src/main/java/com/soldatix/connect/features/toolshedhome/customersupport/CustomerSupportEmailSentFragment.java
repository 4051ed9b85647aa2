/*
 * Shows the confirmation screen after a support query is sent: it displays the current user's
 * email and closes the hosting activity when the close button is tapped. The hosting activity must
 * implement OnFragmentInteraction, since onCreate casts it. onCreateView inflates the layout, then
 * init binds the views, fills in the email, sets the toolbar title and attaches the click
 * listener, in that order.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.User;

/**
 * Fragment shown after a customer support query has been sent.
 */
public class CustomerSupportEmailSentFragment extends BaseFragment {
    /**
     * Package-visible so other classes in this package can refer to this fragment by the same tag
     * that getFragmentTag returns.
     */
    static final String TAG_CUSTOMER_SUPPORT_EMAIL_SENT_FRAGMENT = "CustomerSupportEmailSentFragment";
    private OnFragmentInteraction mFragmentInteractionListener;
    @BindView(R.id.customer_Support_email_txt)
    TextView mSupportEmailText;
    @BindView(R.id.customer_support_close_btn)
    Button mCloseBtn;
    private View mRootView;


    public static CustomerSupportEmailSentFragment newInstance() {
        return new CustomerSupportEmailSentFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the hosting activity does not implement
        // OnFragmentInteraction.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_customer_support_email_sent, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Must run first: mSupportEmailText and mCloseBtn stay null until the binding fills them.
        ButterKnife.bind(this,mRootView);
        // The email is read from User.getCurrentUser() each time the view is created.
        mSupportEmailText.setText(User.getCurrentUser().getEmail());
        //Setting screen title of the ToolBar
        mFragmentInteractionListener.setScreenTitle(getString(R.string.customer_support));
        setViewListeners();
    }

    private void setViewListeners() {
        mCloseBtn.setOnClickListener(v -> {
            // The click can arrive after the fragment is detached, when getActivity() returns
            // null.
            if (getActivity() != null) {
                getActivity().finish();
                // Passing 0 for both animations right after finish suppresses the exit transition.
                getActivity().overridePendingTransition(0,0);
            }
        });
    }
    @Override
    public String getFragmentTag() {
        return TAG_CUSTOMER_SUPPORT_EMAIL_SENT_FRAGMENT;
    }
}
