/*
 * Asks the user for email-marketing consent with a checkbox and a continue button. When the device
 * is online, continue sends ACCEPTED through UpdateUserConsentRequest if the box is checked. If
 * the box is not checked, it finishes the host activity with RESULT_OK straight away, so no
 * request is made. A successful update also finishes with RESULT_OK, while a failure shows a
 * Snackbar and leaves the screen open. The FROM_SCREEN argument only selects the analytics screen
 * name.
 */
package com.soldatix.connect.features.toolshedhome.userconsent;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.Constants;

public class UserConsentFragment extends BaseFragment implements UpdateUserConsentRequest.UpdateUserConsentRequestListener {
    private static final String TAG_USER_CONSENT_FRAGMENT = "UserConsentFragment";

    /**
     * Argument key whose value is SCREEN_SETTINGS or SCREEN_OTHER.
     */
    public static final String FROM_SCREEN = "FromScreen";
    public static final String SCREEN_OTHER = "Other";
    public static final String SCREEN_SETTINGS = "Settings";

    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private String mFromScreen;
    private View mRootView;

    @BindView(R.id.consent_checkbox)
    CheckBox mConsentCheckBox;
    @BindView(R.id.consent_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.consent_checkBox_txt)
    TextView mCheckBoxTxt;

    public static UserConsentFragment newInstance() {
        return new UserConsentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        if(getArguments() != null) {
            mFromScreen = getArguments().getString(FROM_SCREEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_consent_setting, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any value other than SCREEN_SETTINGS, including a missing argument, reports
        // USER-CONSENT.
        if(SCREEN_SETTINGS.equals(mFromScreen)) {
            AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-USER-CONSENT");
        } else {
            AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "USER-CONSENT");
        }
    }

    private void init() {
        // The view fields are null until this bind, so it has to come before the listeners are
        // set.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.privacyPolicy_title));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    private void setViewListener() {
        mContinueBtn.setOnClickListener(v -> {
            if(CommonUtils.isDeviceConnected()) {
                if(mConsentCheckBox.isChecked()) {
                    // The dialog is shown after the request starts; both update callbacks hide it.
                    new UpdateUserConsentRequest().updateUserConsent(UserConsentFragment.this, Constants.UserConsent.Status.ACCEPTED);
                    showProgressDialog();
                } else {
                    // No consent given by the user, so just finish
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                }
            } else {
                // When offline, nothing is sent and the activity stays open; the host shows its
                // offline screen.
                mFragmentInteractionListener.showOfflineScreen();
            }
        });

        mCheckBoxTxt.setOnClickListener(v -> {
            // Toggle the consent checkbox when its label text is clicked
            if(mConsentCheckBox.isEnabled()) {
                mConsentCheckBox.setChecked(!mConsentCheckBox.isChecked());
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return TAG_USER_CONSENT_FRAGMENT;
    }

    @Override
    public void onUpdateUserConsentRequestSuccess(Constants.UserConsent.Status status) {
        // The callback may arrive after the fragment has detached; then nothing is done.
        if(getActivity() != null) {
            hideProgressDialog();
            // The returned status is not checked, so any successful update closes the activity
            // with RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    @Override
    public void onUpdateUserConsentRequestFailure() {
        if(getActivity() != null) {
            hideProgressDialog();
            // The checkbox keeps its state, so continue can be pressed again to retry.
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
        }
    }
}
