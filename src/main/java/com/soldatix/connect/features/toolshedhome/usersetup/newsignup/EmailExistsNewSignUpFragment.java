/*
 * Shown when sign-up finds that the email is already registered, and offers to log in with that
 * address or to go back. onCreate reads the email from the "ExistingUserEmailId" argument and
 * takes the host activity as its navigation listener. onCreateView inflates the layout, and init
 * binds the buttons and sets the title. The login button clears the fragment back stack and opens
 * LoginFragment with the same email.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.features.toolshedhome.usersetup.login.LoginFragment;

public class EmailExistsNewSignUpFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG_EMAILEXISTS_NEWSIGNUP_FRAGMENT = "EmailExistsNewSignupFragment";

    @BindView(R.id.newsignup_accountexists_login_btn)
    Button mLoginButton;

    @BindView(R.id.newsignup_accountexists_cancel_btn)
    Button mCancelButton;

    private OnFragmentInteraction mFragmentInteractionListener;

    private View mRootView;

    private String mEmailID;

    /**
     * Returns a fragment with no arguments. The caller must set an "ExistingUserEmailId" bundle,
     * or mEmailID stays null and is passed to LoginFragment as null.
     */
    public static EmailExistsNewSignUpFragment getInstance() {
        return new EmailExistsNewSignUpFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        if (getArguments() != null) {
            mEmailID = getArguments().getString("ExistingUserEmailId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_newsignup_accountexists, container, false);

        // init runs after inflation because binding the buttons needs mRootView.
        init();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back to this screen reports it again.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SIGNUP-CREATE-ACCOUNT");
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.signUp));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListeners();
    }

    private void setViewListeners() {
        mLoginButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newsignup_accountexists_login_btn:
                // Stack entries are cleared before LoginFragment is loaded, and the email is
                // passed on under the same argument key this fragment read it from.
                mFragmentInteractionListener.clearAllFragmentStackEntries();
                Bundle bundle = new Bundle();
                LoginFragment loginFragment = LoginFragment.getInstance();
                bundle.putString("ExistingUserEmailId", mEmailID);
                loginFragment.setArguments(bundle);
                mFragmentInteractionListener.loadNewFragment(loginFragment, null);
                break;
            case R.id.newsignup_accountexists_cancel_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_EMAILEXISTS_NEWSIGNUP_FRAGMENT;
    }
}
