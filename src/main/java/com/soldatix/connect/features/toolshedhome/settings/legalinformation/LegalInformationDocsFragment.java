/*
 * Shows the list of legal documents and opens the one the user picks. onCreate builds the helper,
 * onViewCreated binds the views and creates the adapter, and onStart requests the contracts when
 * online or shows the offline screen otherwise. On success the fragment works out which types to
 * show and attaches the adapter; on failure it shows a snackbar. A tapped privacy policy opens in
 * the browser, other types open LegalDocDetailFragment through the host, and a type with no
 * contract shows a snackbar.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Contract.ContractType;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class LegalInformationDocsFragment extends BaseFragment implements LegalDocFragmentInteractor, LegalDocsAdapter.OnLegalDocItemClickListener {

    public static final String TAG_LEGAL_INFORMATION = "LegalInformationDocsFragment";
    @BindView(R.id.legalDocs_recyclerView)
    RecyclerView mLegalDocsRecyclerView;
    private OnFragmentInteraction mFragmentInteractionListener;
    private LegalDocFragmentHelper mHelper;
    private LegalDocsAdapter mLegalDocsAdapter;
    private View mRootView;
    private ArrayList<String> mLegalDocsTypeList;

    public LegalInformationDocsFragment() {

    }

    public static LegalInformationDocsFragment getInstance() {
        return new LegalInformationDocsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing here at attach time lets later callbacks use the listener without null checks.
        if (context instanceof OnFragmentInteraction) {
            mFragmentInteractionListener = (OnFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteraction");
        }
        Log.d("lifecycle", "onAttach() Legal");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("lifecycle", "onCreate() Legal");
        // The helper is created once per fragment instance, so it outlives any recreation of the
        // view.
        mHelper = new LegalDocFragmentHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_legal_docs, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(),"SETTINGS-LEGAL-INFORMATION");
    }

    private void init() {
        // Binding uses mRootView, so onCreateView must have run first.
        ButterKnife.bind(this, mRootView);

        mFragmentInteractionListener.setScreenTitle(getString(R.string.legalContract_legal_info));
        mFragmentInteractionListener.setHomeUpEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mLegalDocsRecyclerView.setLayoutManager(layoutManager);
        mLegalDocsRecyclerView.setHasFixedSize(true);
        mLegalDocsTypeList = new ArrayList<>(Arrays.asList(SoldatixConnectApplication.getAppContext().getResources().getStringArray(R.array.legal_contracts)));
        // The adapter holds no data yet and is attached to the RecyclerView only on success, so
        // the list stays empty until then.
        mLegalDocsAdapter = new LegalDocsAdapter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back from the detail screen fetches the contracts
        // again.
        if (CommonUtils.isDeviceConnected()) {
            mHelper.requestLegalDocsInfo();
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
        Log.d("lifecycle", "onSTart() Legal");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("lifecycle", "onDetach() Legal");
    }

    @Override
    public void onLegalDocsRequestSuccess(LegalContent legalContent) {
        hideProgressDialog();

        // The response can arrive after the fragment has detached; getActivity() is null then, and
        // the result is dropped.
        if (getActivity() != null) {
            mLegalDocsAdapter.setData(legalContent, filterLegalContentToShow(legalContent));
            mLegalDocsRecyclerView.setAdapter(mLegalDocsAdapter);
        }
    }

    /**
     * With an empty contract list the result is [TERMS_AND_CONDITIONS, PRIVACY_POLICY]. With both
     * German keys present it is [TERMS_AND_CONDITION_GERMANY, TERMS_AND_CONDITIONS,
     * PRIVACY_POLICY, IMPRESSUM_GERMANY]. The two general types are added even when the map lacks
     * them; their rows then bind a null Contract, and tapping them shows the not-accepted
     * snackbar.
     */
    private ArrayList<ContractType> filterLegalContentToShow(LegalContent legalContent) {
        ArrayList<ContractType> legalDocumentList = new ArrayList<>(0);
        if (legalContent.getContractList().isEmpty()) {
            legalDocumentList.add(ContractType.TERMS_AND_CONDITIONS);
            legalDocumentList.add(ContractType.PRIVACY_POLICY);
        } else {
            if (legalContent.getContractTypeMap().containsKey(ContractType.TERMS_AND_CONDITION_GERMANY.toString())) {
                legalDocumentList.add(ContractType.TERMS_AND_CONDITION_GERMANY);
            }
            legalDocumentList.add(ContractType.TERMS_AND_CONDITIONS);
            legalDocumentList.add(ContractType.PRIVACY_POLICY);
            if (legalContent.getContractTypeMap().containsKey(ContractType.IMPRESSUM_GERMANY.toString())) {
                legalDocumentList.add(ContractType.IMPRESSUM_GERMANY);
            }
        }

        return legalDocumentList;
    }

    @Override
    public void onLegalDocsRequestFailure() {
        hideProgressDialog();
        if (getActivity() != null) {
            Snackbar.make(mRootView, R.string.wsFailureMsg_contracts, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemSelected(Contract legalDoc, String title) {
        if (legalDoc != null) {
            if (CommonUtils.isDeviceConnected()) {
                // The contract's type string is compared against the enum's toString(), the same
                // key format the adapter uses for its map lookup.
                if (legalDoc.getType().equals(ContractType.PRIVACY_POLICY.toString())) {
                    CommonUtils.openUrlInBrowser(getActivity(), legalDoc.getUrl());
                } else {
                    showLegalDocDetailFragment(legalDoc.getUrl(), title);
                }
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        } else {
            /*
             * The response holds no contract of the selected type
             */
            Snackbar.make(mRootView, R.string.userSetting_legal_info_not_accepted, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showLegalDocDetailFragment(String url, String title) {
        LegalDocDetailFragment detailFragment = LegalDocDetailFragment.getInstance(url, title);
        // The new fragment and this one are both handed to the host, which performs the actual
        // navigation.
        mFragmentInteractionListener.loadNewFragment(detailFragment, this);
    }

    @Override
    public String getFragmentTag() {
        return TAG_LEGAL_INFORMATION;
    }
}
