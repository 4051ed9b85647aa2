package com.soldatix.connect.features.toolshedhome.settings.acceptedcontracts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.LegalDocDetailFragment;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.LegalDocsAdapter;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Lists the contracts the user has accepted, handed over in the "ContractsList" extra; a contract
 * opens in the document screen.
 */
public class UserContractsActivity extends BaseActivity implements LegalDocsAdapter.OnLegalDocItemClickListener {

    private static final String KEY_CONTRACTS_LIST = "ContractsList";

    private RecyclerView mContractsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        showContracts((ArrayList<Contract>) getIntent().getSerializableExtra(KEY_CONTRACTS_LIST));
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        setHomeUpEnable(true);
        mFragmentStack = new Stack<>();
        setScreenTitle(getString(R.string.legalContract_legal_info));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mContractsRecyclerView = findViewById(R.id.legalDocs_recyclerView);
        mContractsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showContracts(ArrayList<Contract> contracts) {
        LegalContent legalContent = new LegalContent();
        ArrayList<Contract.ContractType> contractTypes = new ArrayList<>();
        for (Contract contract : contracts) {
            legalContent.getContractList().add(contract);
            legalContent.getContractTypeMap().put(contract.getType(), contract);
            for (Contract.ContractType type : Contract.ContractType.values()) {
                if (type.toString().equals(contract.getType()) && !contractTypes.contains(type)) {
                    contractTypes.add(type);
                }
            }
        }
        LegalDocsAdapter adapter = new LegalDocsAdapter(this);
        adapter.setData(legalContent, contractTypes);
        mContractsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(Contract legalDoc, String title) {
        if (CommonUtils.isDeviceConnected()) {
            loadNewFragment(LegalDocDetailFragment.getInstance(legalDoc.getUrl(), title), null);
        } else {
            showOfflineScreen();
        }
    }

    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment fragmentToDetach) {
        setStackEntry(newFragment.getFragmentTag());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, newFragment, newFragment.getFragmentTag())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (mFragmentStack.isEmpty()) {
            finish();
        } else {
            showLastStackEntryFragment();
            if (mFragmentStack.isEmpty()) {
                setScreenTitle(getString(R.string.legalContract_legal_info));
            }
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isDeviceConnected) {
    }

    @Override
    protected void shouldShowOfflineScreen() {
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_user_contracts;
    }
}
