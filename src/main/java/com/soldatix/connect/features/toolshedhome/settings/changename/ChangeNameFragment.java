/*
 * Lets the user edit their first and last name and send them to the server, keeping the save
 * button enabled only while both fields pass CommonUtils.isValidText. getInstance stores the
 * current names in the arguments, onCreate reads them, and init fills the fields, which sets the
 * initial button state through the text watchers. Save checks connectivity, disables the button
 * and starts a ChangeNameRequest with this fragment as listener. The request then calls back
 * either onChangeNameSuccess, which shows a toast and goes back, or onChangeNameFailed, which
 * re-enables the button.
 */
package com.soldatix.connect.features.toolshedhome.settings.changename;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.utils.CommonUtils;

public class ChangeNameFragment extends BaseFragment implements View.OnClickListener, ChangeNameRequest.ChangeNameRequestListener {
    private static final String TAG_USER_CHANGE_NAME_FRAGMENT = "ChangeNameFragment";

    @BindView(R.id.change_name_firstname_value)
    EditText mFirstNameEditText;
    @BindView(R.id.change_name_lastname_value)
    EditText mLastNameEditText;
    @BindView(R.id.change_name_save_btn)
    Button mSaveButton;
    @BindView(R.id.change_name_firstname_highlighter)
    View mFNameHighlighter;
    @BindView(R.id.change_name_lastname_highlighter)
    View mLNameHighlighter;

    private OnFragmentInteraction mFragmentInteractionListener;

    private View mRootView;

    private String mFirstName;
    private String mLastName;

    /**
     * The names are stored under "FirstName" and "LastName", the same keys onCreate reads.
     */
    static public ChangeNameFragment getInstance(String firstName, String lastName) {
        ChangeNameFragment changeNameFragment = new ChangeNameFragment();

        Bundle bundle = new Bundle();
        bundle.putString("FirstName", firstName);
        bundle.putString("LastName", lastName);
        changeNameFragment.setArguments(bundle);
        return changeNameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        // A missing key yields an empty string; without any arguments both names stay null.
        if (getArguments() != null) {
            mFirstName = getArguments().getString("FirstName", "");
            mLastName = getArguments().getString("LastName", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_change_name, container, false);

        init();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen name to analytics each time the fragment resumes.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-CHANGE-NAME");
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.settings_change_name));
        mFragmentInteractionListener.setHomeUpEnable(true);
        // The button starts disabled. The setText calls below trigger the watchers, which enable
        // it when both initial names are valid.
        setSaveButtonEnable(false);

        setViewListener();

        // The fields are filled after the watchers are registered so the watchers see these
        // values. Setting the first name checks it against mLastName, which still holds the
        // argument value at that point.
        mFirstNameEditText.setText(mFirstName);
        mLastNameEditText.setText(mLastName);
    }

    private void setViewListener() {
        mSaveButton.setOnClickListener(this);
        mFirstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mFirstName mirrors the field so that the last-name watcher can check both names
                // without reading the other view.
                mFirstName = mFirstNameEditText.getText().toString();
                setSaveButtonEnable(CommonUtils.isValidText(editable.toString()) && CommonUtils.isValidText(mLastName));
            }

        });

        mLastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mLastName = mLastNameEditText.getText().toString();
                setSaveButtonEnable(CommonUtils.isValidText(editable.toString()) && CommonUtils.isValidText(mFirstName));
            }
        });

        // The highlighter under each field is visible only while that field has focus; INVISIBLE
        // keeps its space in the layout.
        mFirstNameEditText.setOnFocusChangeListener((view, b) -> {
            if (b)
                mFNameHighlighter.setVisibility(View.VISIBLE);
            else
                mFNameHighlighter.setVisibility(View.INVISIBLE);
        });

        mLastNameEditText.setOnFocusChangeListener((view, b) -> {
            if (b)
                mLNameHighlighter.setVisibility(View.VISIBLE);
            else
                mLNameHighlighter.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_name_save_btn:
                // When offline, no request is sent and the button stays enabled.
                if (CommonUtils.isDeviceConnected()) {
                    // Disabling the button first stops a second tap from sending another request
                    // while this one runs.
                    setSaveButtonEnable(false);
                    CommonUtils.hideKeyboardFrom(getActivity(), mRootView);
                    makeChangeNameRequest();
                } else {
                    mFragmentInteractionListener.showOfflineScreen();
                }
                break;
            default:
                break;
        }
    }

    private void makeChangeNameRequest() {
        ChangeNameRequest changeNameRequest = new ChangeNameRequest();
        // The names are trimmed before sending, so "  Ann " goes out as "Ann", while the watchers
        // validated the untrimmed text.
        changeNameRequest.changeName(mFirstNameEditText.getText().toString().trim(), mLastNameEditText.getText().toString().trim(), this);
        showProgressDialog();
    }

    private void setSaveButtonEnable(boolean isEnabled) {
        mSaveButton.setEnabled(isEnabled);
        // Half opacity marks the disabled state.
        if (isEnabled)
            mSaveButton.setAlpha(1.0f);
        else
            mSaveButton.setAlpha(0.5f);
    }

    @Override
    public void onChangeNameSuccess() {
        // hideProgressDialog is called before the activity check, so it runs even when the
        // fragment no longer has an activity.
        hideProgressDialog();

        if (getActivity() == null)
            return;

        Toast.makeText(getContext(), R.string.settings_name_changed, Toast.LENGTH_SHORT).show();
        // Going back closes this screen once the name is saved.
        getActivity().onBackPressed();
    }

    @Override
    public void onChangeNameFailed(String errorMsg) {
        hideProgressDialog();

        if (getActivity() == null)
            return;

        // The button comes back after any failure so the user can retry. The toast appears only
        // for a non-empty message, which ChangeNameRequest sends for non-200 responses but not for
        // network errors or exceptions while building the request.
        setSaveButtonEnable(true);
        if (!TextUtils.isEmpty(errorMsg))
            Toast.makeText(getContext(), R.string.wsFailureMsg_change_name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is left.
        CommonUtils.hideKeyboardFrom(getActivity(), mRootView);
    }

    @Override
    public String getFragmentTag() {
        return TAG_USER_CHANGE_NAME_FRAGMENT;
    }
}
