/*
 * Shows and edits the signed-in user's settings: name, country, password, legal documents,
 * accepted contracts, newsletter consent, batteries and logout. On each start while online, it
 * shows a progress dialog and sends the user info and consent requests. A successful user info
 * request chains into the supported countries request, whose result fills the name, email and
 * country fields and hides the dialog. Row taps open another fragment through the host activity,
 * start an activity, or send a request whose callbacks hide the progress dialog. The consent
 * switch gets its change listener only after the first consent answer, so loading the stored state
 * sends no update.
 */
package com.soldatix.connect.features.toolshedhome.settings.usersetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.ResponseErrorUiHandler;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.GetUserInfoRequest;
import com.soldatix.connect.commons.requests.LogoutUserRequest;
import com.soldatix.connect.commons.requests.SupportedCountriesRequest;
import com.soldatix.connect.commons.requests.UserApprovedContractsRequest;
import com.soldatix.connect.features.toolshedhome.settings.acceptedcontracts.UserContractsActivity;
import com.soldatix.connect.features.toolshedhome.settings.batterysetting.BatterySettingFragment;
import com.soldatix.connect.features.toolshedhome.settings.changename.ChangeNameFragment;
import com.soldatix.connect.features.toolshedhome.settings.changepassword.ChangePasswordFragment;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.LegalInformationDocsFragment;
import com.soldatix.connect.features.toolshedhome.settings.userupdate.UpdateUserActivity;
import com.soldatix.connect.features.toolshedhome.userconsent.GetUserConsentRequest;
import com.soldatix.connect.features.toolshedhome.userconsent.UpdateUserConsentRequest;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to manage User profile information and user logout
 */
public class UserSettingFragment extends BaseFragment implements View.OnClickListener,
        LogoutUserRequest.LogoutUserRequestListener, GetUserInfoRequest.GetUserInfoRequestListener, SupportedCountriesRequest.SupportedCountryRequestListener,
        NetworkChangeListener, ProductBatteriesAdapter.OnListItemViewClickListener,
        GetUserConsentRequest.GetUserConsentRequestListener, CompoundButton.OnCheckedChangeListener,
        UpdateUserConsentRequest.UpdateUserConsentRequestListener, UserApprovedContractsRequest.GetApprovedContractsRequestListener {

    /**
     * Tag returned by getFragmentTag to identify this fragment.
     */
    public static final String TAG_USER_SETTING_FRAGMENT = "UserSettingFragment";

    @BindView(R.id.setting_user_email_id)
    TextView mUserEmail;
    @BindView(R.id.setting_user_name)
    TextView mUserName;
    @BindView(R.id.setting_user_name_layout)
    View mUserNameLayout;
    @BindView(R.id.setting_app_version_name)
    TextView mAppVersionName;
    @BindView(R.id.setting_country_name)
    TextView mCountry;
    @BindView(R.id.setting_user_country_layout)
    ViewGroup mUserCountryLayout;
    @BindView(R.id.setting_user_password_layout)
    ViewGroup mUserPasswordLayout;
    @BindView(R.id.setting_legal_information)
    ViewGroup mLegalInformation;
    @BindView(R.id.setting_user_consent_switch)
    SwitchCompat mConsentSwitch;
    @BindView(R.id.setting_user_action_logout)
    TextView mLogoutTxt;
    @BindView(R.id.setting_user_recycler_view)
    RecyclerView mBatteryRecyclerView;
    @BindView(R.id.setting_user_battery_layout)
    View mBatteryLayout;
    @BindView(R.id.setting_user_consent_label)
    TextView mConsentSwitchText;

    /**
     * The host activity, cast in onCreate. All navigation, title and offline-screen calls go
     * through it.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;


    /**
     * Takes no arguments, because all shown data is loaded in onStart.
     */
    public static UserSettingFragment getInstance() {
        return new UserSettingFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction)getActivity();
        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_user_setting, container, false);

        // mRootView must be set before init, because init binds the annotated fields against it.
        init();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests run side by side. The progress dialog stays up until the user info chain,
        // or its failure, hides it.
        if(CommonUtils.isDeviceConnected()) {
            showProgressDialogNoDelay();
            // get user information
            new GetUserInfoRequest().getUserInfo(this);
            // get the user consent status
            new GetUserConsentRequest().getUserConsent(this);
        } else {
            // Offline, no profile fields load, but the batteries below still show because they
            // come from the locally held current user.
            mFragmentInteractionListener.showOfflineScreen();
        }
        // Runs on every start, so the list is rebuilt with a new adapter after returning from a
        // battery screen.
        showUserBatteries();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics on every resume.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-USER");
    }

    private void showUserBatteries() {
        ArrayList<Product> batteryProducts = User.getCurrentUser().getUserBatteryProducts();
        // An empty list hides the whole battery section rather than showing an empty list.
        if(!batteryProducts.isEmpty()) {
            mBatteryLayout.setVisibility(View.VISIBLE);
            mBatteryRecyclerView.setAdapter(new ProductBatteriesAdapter(this, batteryProducts));
        } else {
            mBatteryLayout.setVisibility(View.GONE);
        }
    }

    private void init() {
        // Must run before any annotated field is used, since every line below touches bound views.
        ButterKnife.bind(this, mRootView);
        // set the title
        mFragmentInteractionListener.setScreenTitle(getString(R.string.settings));
        mFragmentInteractionListener.setHomeUpEnable(true);
        mBatteryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // add listeners to the user view
        setViewListener();

        // With no version name available, the version label keeps the text from its layout.
        if(SoldatixConnectApplication.getAppVersionName() != null) {
            // The label reads the app name, a space, then the version name.
            StringBuilder version = new StringBuilder(getString(R.string.app_name)).append(" ").append(SoldatixConnectApplication.getAppVersionName());
            mAppVersionName.setText(version.toString());
        }
    }

    private void setViewListener() {
        mUserCountryLayout.setOnClickListener(this);
        mUserNameLayout.setOnClickListener(this);
        mUserPasswordLayout.setOnClickListener(this);
        mLegalInformation.setOnClickListener(this);
        mLogoutTxt.setOnClickListener(this);
        mConsentSwitchText.setOnClickListener(this);
        // The contracts row has no bound field, so it is looked up directly from the root view.
        mRootView.findViewById(R.id.setting_user_contracts).setOnClickListener(this);
    }

    /**
     * Fills the name, email and country from the current user, which the user info request
     * refreshed before this chain reached here.
     */
    private void setUserDetails(List<Country> countryList) {

        User currentUser = User.getCurrentUser();
        mUserName.setText(currentUser.getFirstName() + " " +currentUser.getLastName());
        mUserEmail.setText(currentUser.getEmail());
        String currentCountryCode = currentUser.getCountry();
        // The first country whose code matches while ignoring case wins, so a user country "de"
        // matches a code "DE". With no match, the country label keeps its old text. While that
        // text is empty, tapping the country row does nothing.
        for(Country country : countryList) {
             if(country.getCountryCode().equalsIgnoreCase(currentCountryCode)){
                mCountry.setText(country.getCountryName());
                break;
             }
        }
    }

    @Override
    public void onClick(View view) {
        // Every row needs the network, so an offline tap only shows the offline screen.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
            return;
        }
        switch (view.getId()){
            case R.id.setting_user_name_layout:
                User user = User.getCurrentUser();
                String firstName = user.getFirstName();
                String lastName = user.getLastName();
                ChangeNameFragment changeNameFragment = ChangeNameFragment.getInstance(firstName, lastName);
                mFragmentInteractionListener.loadNewFragment(changeNameFragment, this);
                break;
            case R.id.setting_user_country_layout:
                // An empty label means the countries have not loaded or none matched, so the
                // update flow is not started.
                if(!TextUtils.isEmpty(mCountry.getText())){
                    showCountrySelectionFlow();
                }
                break;
            case R.id.setting_user_password_layout:
                mFragmentInteractionListener.loadNewFragment(ChangePasswordFragment.getInstance(), this);
                break;
            case R.id.setting_legal_information:
                showLegalInformationFragment();
                break;
            case R.id.setting_user_action_logout:
                showLogoutConfirmationDialog();
                break;
            case R.id.setting_user_contracts:
                // Either contracts callback hides this progress dialog.
                new UserApprovedContractsRequest().getUserContracts(this);
                showProgressDialog();
                break;
            case R.id.setting_user_consent_label:
                toggleNewsletterConsentSwitch();
                break;
            default:
                break;
        }
    }

    private void showLegalInformationFragment() {
        mFragmentInteractionListener.loadNewFragment(LegalInformationDocsFragment.getInstance(), this);
    }

    /**
     * Lets a tap on the label flip the switch. A disabled switch, as set by onNetworkChange while
     * offline, is left as it is. A flip fires onCheckedChanged once the listener is attached.
     */
    private void toggleNewsletterConsentSwitch() {
        if(mConsentSwitch.isEnabled()) {
            mConsentSwitch.setChecked(!mConsentSwitch.isChecked());
        }
    }

    private void showUserContractsActivity(ArrayList<Contract> contractList) {
        Intent intent = new Intent(getContext(), UserContractsActivity.class);
        // The list goes into the intent as a Serializable extra under the key "ContractsList".
        intent.putExtra("ContractsList", contractList);
        getActivity().startActivity(intent);
        // Passing 0 for both animations turns off the activity transition.
        getActivity().overridePendingTransition(0,0);
    }

    private void showCountrySelectionFlow() {
        // The shown country name is passed under the key "Country", and 0, 0 below turns off the
        // transition.
        getActivity().startActivity(new Intent(getActivity(), UpdateUserActivity.class).putExtra("Country", mCountry.getText().toString()));
        getActivity().overridePendingTransition(0,0);
    }

    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_layout, null);
        alertBuilder.setView(view);
        final AlertDialog dialog = alertBuilder.create();

        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(R.string.settings_logout);
        TextView message = view.findViewById(R.id.dialog_message);
        message.setText(R.string.settings_log_out_info);
        TextView confirmButton = view.findViewById(R.id.dialog_positive);
        confirmButton.setText(R.string.oM_confirm);
        // The dialog closes before the request starts. The progress dialog covers the wait until
        // logoutSuccessful or logoutFailed hides it.
        confirmButton.setOnClickListener(v -> {
            dialog.cancel();
            showProgressDialog();
            new LogoutUserRequest().logoutUser(UserSettingFragment.this);
        });

        TextView negativeButton = view.findViewById(R.id.dialog_negative);
        negativeButton.setText(R.string.cancel);
        negativeButton.setOnClickListener(v -> dialog.cancel());

        dialog.show();
    }

    private void logoutUser(){
        // The analytics event is sent before the logout handling runs.
        AnalyticsManager.getInstance().sendEvent("log_out", null);
        ResponseErrorUiHandler.logoutUser();
    }

    @Override
    public void logoutSuccessful() {
        hideProgressDialog();
        // The BleManager scan is stopped before the logout handling runs and the activity
        // finishes.
        BleManager.getSharedInstance().stopScan();
        logoutUser();
        // The callback can arrive after the fragment has left its activity, so finish only runs
        // while one is attached.
        if(getActivity()!= null) {
            getActivity().finish();
        }
    }

    @Override
    public void logoutFailed() {
        hideProgressDialog();
    }

    @Override
    public void onGetUserInfoSuccess() {
        if(getActivity()!= null) {
            // The progress dialog stays up for the countries request that follows, which runs only
            // while the fragment is attached.
            getSupportedCountries();
        }
    }

    @Override
    public void onGetUserInfoFailed() {
        if(getActivity()!= null) {
            hideProgressDialog();
        }
    }

    private void getSupportedCountries() {
        new SupportedCountriesRequest().getSupportedCountryList(this);
    }

    @Override
    public void onGetSupportedCountryRequestSuccess(List<Country> countryList) {
        // Last step of the start-up chain: the fields are filled, then the dialog shown in onStart
        // is hidden.
        if(getActivity()!= null) {
            setUserDetails(countryList);
            hideProgressDialog();
        }
    }

    @Override
    public void onGetSupportedCountryRequestFailure(boolean isUserContractFailure) {
        // The flag is not read here. Any failure just hides the dialog and leaves the fields as
        // they were.
        if(getActivity()!= null) {
            hideProgressDialog();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Disabling the switch while offline also makes taps on the label do nothing.
        mConsentSwitch.setEnabled(isConnected);
    }

    @Override
    public void onBatterySelectionListener(Product product) {
        mFragmentInteractionListener.loadNewFragment(BatterySettingFragment.getInstance(product), this);
    }

    @Override
    public void onGetUserConsentRequestSuccess(Constants.UserConsent.Status consentStatus) {
        // Any status other than ACCEPTED leaves the switch off. Setting it before the listener is
        // attached keeps this load from sending an update request.
        mConsentSwitch.setChecked(consentStatus == Constants.UserConsent.Status.ACCEPTED);
        // add the listener after updating the consent switch
        mConsentSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onGetUserConsentRequestFailure() {
        // add the listener even if the request fails
        mConsentSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSwitchChecked) {
        // Offline, the switch keeps its new position and no request is sent.
        if(!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
            return;
        }
        // Checked maps to ACCEPTED and unchecked maps to DENIED.
        Constants.UserConsent.Status consentStatus =
                isSwitchChecked ? Constants.UserConsent.Status.ACCEPTED : Constants.UserConsent.Status.DENIED;
        new UpdateUserConsentRequest().updateUserConsent(this, consentStatus);
        // Either update callback hides this progress dialog.
        showProgressDialogNoDelay();
    }

    @Override
    public void onUpdateUserConsentRequestSuccess(Constants.UserConsent.Status consentStatus) {
        if(getActivity()!= null) {
            hideProgressDialog();
            // Sets the switch to the confirmed status. When the switch already matches,
            // CompoundButton fires no change, so no new request follows.
            mConsentSwitch.setChecked(consentStatus == Constants.UserConsent.Status.ACCEPTED);
        }
    }

    @Override
    public void onUpdateUserConsentRequestFailure() {
        if(getActivity()!= null) {
            hideProgressDialog();
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
            // revert the switch to its previous state
            mConsentSwitch.setOnCheckedChangeListener(null);
            // With the listener detached, flipping the switch back sends no second update request.
            // The listener is attached again right after.
            mConsentSwitch.setChecked(!mConsentSwitch.isChecked());
            mConsentSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onGetUserApprovedContractsSuccess(ArrayList<Contract> approvedContracts) {
        if(getActivity()!= null) {
            hideProgressDialog();
            // The dialog is hidden before the contracts screen opens, and the screen opens only
            // while the fragment is attached.
            showUserContractsActivity(approvedContracts);
        }
    }

    @Override
    public void onGetUseApprovedContractsFailure() {
        if(getActivity()!= null) {
            hideProgressDialog();
            // A short message on the root view reports the failure, and the user stays on this
            // screen.
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_contracts), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_USER_SETTING_FRAGMENT;
    }
}
