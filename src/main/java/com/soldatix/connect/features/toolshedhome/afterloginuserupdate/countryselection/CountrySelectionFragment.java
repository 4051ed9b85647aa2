/*
 * Shows the countries the server supports and saves the one the user picks. On each start it
 * checks connectivity. If no list is cached, it starts SupportedCountriesRequest behind a progress
 * dialog, and the success callback stores the list and fills the RecyclerView through
 * CountrySelectionListAdapter. Tapping a row sends UserCountryAddRequest. If the reply carries
 * contracts, the terms-of-use screen is pushed with them; otherwise the host activity finishes
 * with RESULT_OK. The host activity must implement OnFragmentInteraction, since onCreate casts it
 * to that type.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate.countryselection;

import android.app.Activity;
import android.os.Bundle;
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
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.requests.SupportedCountriesRequest;
import com.soldatix.connect.commons.requests.UserCountryAddRequest;
import com.soldatix.connect.features.toolshedhome.afterloginuserupdate.termsofuse.TermsOfUseFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment handles the supported country selection
 */
public class CountrySelectionFragment extends BaseFragment
        implements CountrySelectionListAdapter.OnItemViewClickListener,
                   SupportedCountriesRequest.SupportedCountryRequestListener,
                   UserCountryAddRequest.UserCountryAddRequestListener {
 /**
  * Returned by getFragmentTag so the host can tell this fragment apart from others.
  */
 private static final String TAG_COUNTRY_SELECTION_FRAGMENT = "CountrySelectionFragment";

  /**
   * Filled by ButterKnife.bind in init, so it is null until onCreateView has run.
   */
  @BindView(R.id.country_recycler_view) RecyclerView mCountryListView;

  /**
   * The host activity cast in onCreate; a host that does not implement OnFragmentInteraction
   * throws ClassCastException there.
   */
  private OnFragmentInteraction mFragmentInteractionListener;
  /**
   * Cache of the last fetched list; while it holds entries, onStart does not fetch again, for
   * example when the user comes back from the terms screen.
   */
  private List<Country> mCountryList;
  /**
   * Kept across view recreation so the same inflated layout is handed back instead of inflating a
   * new one.
   */
  private View mRootView;

  public static CountrySelectionFragment newInstance() {
    return new CountrySelectionFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFragmentInteractionListener = ((OnFragmentInteraction) getActivity());
  }

  @Override public void onResume() {
    super.onResume();
    AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SELECT_COUNTRY");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Only the first call inflates, but init still rebinds the views and resets the title and up
    // button on every call.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.fragment_select_country, container, false);
    }
    init();
    return mRootView;
  }

  private void init() {
    ButterKnife.bind(this, mRootView);
    mFragmentInteractionListener.setHomeUpEnable(true);
    mFragmentInteractionListener.setScreenTitle(getString(R.string.countrySelection_choose_country));
  }

  @Override public void onStart() {
    super.onStart();
    // The connectivity check comes first so no request is sent without a connection.
    if (!CommonUtils.isDeviceConnected()) {
      mFragmentInteractionListener.showOfflineScreen();
    } else if (mCountryList == null || mCountryList.isEmpty()) {
        getSupportedCountries();

    }
  }

  private void getSupportedCountries() {
    // The reply arrives later on this fragment's listener methods, and either the success or the
    // failure callback hides the dialog.
    new SupportedCountriesRequest().getSupportedCountryList(this);
    showProgressDialog();
  }

  private void setViews(List<Country> supportedCountries) {
    // A fresh adapter is built for each list, with this fragment as the receiver of row clicks
    // through onCountrySelected.
    CountrySelectionListAdapter adapter = new CountrySelectionListAdapter(supportedCountries, this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    mCountryListView.setHasFixedSize(true);
    mCountryListView.setLayoutManager(linearLayoutManager);
    mCountryListView.setAdapter(adapter);
  }

  /**
   * The server's answer comes back on onUserCountryAddSuccess or onUserCountryAddFailure.
   */
  @Override public void onCountrySelected(String countryCode) {
    new UserCountryAddRequest().addUserCountry(countryCode, this);
  }

  @Override public void onGetSupportedCountryRequestSuccess(List<Country> countryList) {
    // The reply can land after the fragment is detached; with no activity, neither the dialog nor
    // the views are touched.
    if (getActivity() == null) {
      return;
    }
    hideProgressDialog();
    mCountryList = countryList;
    setViews(mCountryList);
  }

  @Override public void onGetSupportedCountryRequestFailure(boolean isFailedDueToNoDataAvailable) {
    if (getActivity() == null) {
      return;
    }
    hideProgressDialog();
  }

  @Override public void onUserCountryAddSuccess(ArrayList<Contract> contractsList) {
    // A non-empty list means contracts must be accepted first. A null or empty list ends the flow:
    // the activity returns RESULT_OK and closes with no transition animation.
    if (contractsList != null && !contractsList.isEmpty()) {
      showTermsOfUseFragment(contractsList);
    } else {
      if (getActivity() == null) {
        return;
      }
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().overridePendingTransition(0, 0);
      getActivity().finish();
    }
  }

  @Override public void onUserCountryAddFailure() {

  }

  private void showTermsOfUseFragment(ArrayList<Contract> contractsList) {
    TermsOfUseFragment termsOfUseFragment = TermsOfUseFragment.newInstance();
    Bundle bundle = new Bundle();
    // Stored under "contracts", the key that TermsOfUseFragment.onCreate reads back.
    bundle.putSerializable("contracts", contractsList);
    termsOfUseFragment.setArguments(bundle);
    // The host swaps in the terms screen, with this fragment passed as the one being replaced.
    mFragmentInteractionListener.loadNewFragment(termsOfUseFragment, CountrySelectionFragment.this);
  }

  @Override public String getFragmentTag() {
    return TAG_COUNTRY_SELECTION_FRAGMENT;
  }

}
