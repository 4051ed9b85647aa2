/*
 * Lets the user pick a country from the server's supported list and saves the choice. onStart
 * either reuses the cached list or requests it, and shows the offline screen when there is no
 * connection; the request callback fills the RecyclerView through setViews. A tap on a country
 * other than the current user's posts it. On success, a null or empty contract list ends the
 * activity with RESULT_OK, and any contracts open the terms-of-use step. The host activity must
 * implement OnFragmentInteraction, which this fragment uses for titles, offline screens and
 * navigation.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.countryselection;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.adapters.CountrySelectionListAdapter;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.CartCountRequest;
import com.soldatix.connect.commons.requests.SupportedCountriesRequest;
import com.soldatix.connect.commons.requests.UserCountryAddRequest;
import com.soldatix.connect.features.toolshedhome.settings.userupdate.termsofuse.TermsOfUseFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryUpdateFragment extends BaseFragment
        implements CountrySelectionListAdapter.OnItemViewClickListener, SupportedCountriesRequest.SupportedCountryRequestListener,
        UserCountryAddRequest.UserCountryAddRequestListener {
    public static final String TAG_COUNTRY_UPDATE_FRAGMENT = "CountryUpdateFragment";

    @BindView(R.id.country_recycler_view)
    RecyclerView mCountryListView;
    /**
     * Taken from the host activity in onCreate; the cast throws ClassCastException if the activity
     * does not implement the interface.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private List<Country> mCountryList;
    private CountrySelectionListAdapter mAdapter;
    private View mRootView;
    /**
     * Country last tapped, kept so the success callback can adopt it as mUserCountry.
     */
    private String mCountry;
    /**
     * Country marked in the adapter. It starts as the "country" argument and changes only after a
     * successful add.
     */
    private String mUserCountry;

    public static CountryUpdateFragment newInstance() {
        return new CountryUpdateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        if (getArguments() != null) {
            mUserCountry = getArguments().getString("country");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations and reused, so the list and adapter
        // survive; init still rebinds it each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_country, container, false);
        }
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-COUNTRY-SELECTION");
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setHomeUpEnable(true);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.countrySelection_choose_country));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            // A list that is already loaded is shown again without a new request; only an absent
            // or empty list triggers a fetch.
            if (mCountryList != null && !mCountryList.isEmpty()) {
                setViews(mCountryList);
            } else {
                getSupportedCountries();
            }
        }
    }

    private void getSupportedCountries() {
        SupportedCountriesRequest supportedCountriesRequest = new SupportedCountriesRequest();
        supportedCountriesRequest.getSupportedCountryList(this);
        showProgressDialog();

    }

    private void setViews(final List<Country> countries) {
        // The adapter and layout manager are set up once; later calls pass the new list and
        // selected country to the existing adapter.
        if (mAdapter == null) {
            mAdapter = new CountrySelectionListAdapter(countries, this, mUserCountry);
            LinearLayoutManager mLinearLayout = new LinearLayoutManager(getContext());
            mCountryListView.setHasFixedSize(true);
            mCountryListView.setLayoutManager(mLinearLayout);
            mCountryListView.setAdapter(mAdapter);
        } else {
            mAdapter.updateCountryList(countries, mUserCountry);
        }
    }

    @Override
    public void onCountrySelected(String item) {
        mCountry = item;
        Log.d("okhttp", "Country selected**********" + mCountry);
        if (CommonUtils.isDeviceConnected()) {
            // Compares with the stored user's country, ignoring case, so tapping the current
            // country sends nothing. For example, with a current country of "DE", tapping "de"
            // leaves the screen unchanged and no progress dialog appears.
            if (!item.equalsIgnoreCase(User.getCurrentUser().getCountry())) {
                UserCountryAddRequest userCountryAddRequest = new UserCountryAddRequest();
                userCountryAddRequest.addUserCountry(mCountry, this);
                showProgressDialogNoDelay();
            }
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    @Override
    public void onGetSupportedCountryRequestSuccess(List<Country> countries) {
        if (getActivity() != null) { // Check if fragment is added to  activity
            hideProgressDialog();
            mCountryList = countries;
            setViews(countries);
        }
    }

    @Override
    public void onGetSupportedCountryRequestFailure(boolean isNetworkError) {
        if (getActivity() != null) { // Check if fragment is added to  activity
            hideProgressDialog();

        }
    }

    @Override
    public void onUserCountryAddSuccess(ArrayList<Contract> contracts) {
        Log.d("okhttp", "Country add success *********");
        mUserCountry = mCountry;
        // The dialog is hidden before the attachment check, unlike in the other callbacks.
        hideProgressDialog();
        if (getActivity() != null) { // Check if fragment is added to  activity
            // Runs before either branch, so the cart count is requested whether the activity
            // finishes or moves on to terms of use.
            requestCartCountIfEcomEnabled();
            // Check if contract are available. If available show contract fragment else finish activity
            if (contracts == null || contracts.isEmpty()) {
                getActivity().setResult(Activity.RESULT_OK);
                // Passing 0, 0 suppresses the transition animation for the finish that follows.
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            } else {
                showTermsOfUseFragment(contracts);
            }
        }
    }

    /**
     * Sends a cart count request, with no listener attached here, and only when e-commerce is
     * enabled.
     */
    void requestCartCountIfEcomEnabled() {
        if (CommerceTypeManager.getInstance().isEComEnabled()) {
            CartCountRequest cartCountRequest = new CartCountRequest();
            cartCountRequest.getUserCartCount();
        }
    }

    @Override
    public void onUserCountryAddFailure() {
        if (getActivity() != null) { // Check if fragment is added to  activity
            hideProgressDialog();
        }
    }

    private void showTermsOfUseFragment(ArrayList<Contract> contracts) {
        TermsOfUseFragment termsOfUseFragment = TermsOfUseFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("contracts", contracts);
        termsOfUseFragment.setArguments(bundle);
        // Passing this fragment as the original makes the host detach it once the terms fragment
        // is added.
        mFragmentInteractionListener.loadNewFragment(termsOfUseFragment, CountryUpdateFragment.this);

    }

    @Override
    public String getFragmentTag() {
        return TAG_COUNTRY_UPDATE_FRAGMENT;
    }
}
