/*
 * Lists the FAQ questions fetched from the server and opens the answer for a tapped question. On
 * every onStart it checks connectivity, starts a GetFaqDataRequest with this fragment as listener
 * and shows a progress dialog. The request posts back success or failure, and success sets a new
 * adapter built on the returned list. A tapped row reaches onItemClicked, which passes the chosen
 * FaqData to FaqAnswerFragment in a Bundle under "FaqData" and asks the host activity to load it.
 * The host must implement OnProductDetailsFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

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
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.FaqData;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

/**
 * This class is use to display FAQ Questions
 */
public class FaqQuestionsFragment extends BaseFragment implements GetFaqDataRequest.FaqDataRequestListener, FaqQuestionsAdapter.OnItemViewClickListener {

    public static final String TAG_FAQ_QUESTIONS_FRAGMENT = FaqQuestionsFragment.class.getSimpleName();
    private View mRootView;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    @BindView(R.id.faq_questions_recycler_view)
    RecyclerView mRecyclerView;
    private FaqQuestionsAdapter mFaqQuestionsAdapter;

    /**
     * Factory method is use to get this fragment
     */
    public static FaqQuestionsFragment getInstance() {
        return new FaqQuestionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host does not implement the interaction interface;
        // init, onStart and the click handling all rely on it.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_faq_questions, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        // Runs on every start, including a return from the answer screen, so the list is fetched
        // again each time; while offline, no request is sent and no dialog is shown.
        super.onStart();
        /*
            Check internet connection before calling FaqData request
         */
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            new GetFaqDataRequest().getFaqData(this);
            showProgressDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name "FAQ" to analytics on each resume.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "FAQ");
    }

    /**
     * This method is use for initialising all data
     */
    private void init() {
        ButterKnife.bind(this, mRootView);
        // Set header items
        mFragmentInteractionListener.setScreenTitle(SoldatixConnectApplication.getAppContext().getString(R.string.home_faq));
        mFragmentInteractionListener.setHomeUpEnable(true);
        // Built with the application context; LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // Tells RecyclerView that changes to the items do not resize the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onGetFaqDataRequestSuccess(List<FaqData> faqDataList) {
        // If fragment is no longer attached to activity then return
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // The list is made visible only here, and each success builds a fresh adapter instead of
        // updating the old one.
        mRecyclerView.setVisibility(View.VISIBLE);
        mFaqQuestionsAdapter = new FaqQuestionsAdapter(this, faqDataList);
        mRecyclerView.setAdapter(mFaqQuestionsAdapter);
    }

    @Override
    public void onGetFaqDataRequestFail() {
        // If fragment is no longer attached to activity then return
        if (getActivity() == null) {
            return;
        }
        // On failure only the dialog is hidden; the list keeps what it showed before, and nothing
        // else is shown from here.
        hideProgressDialog();
    }

    @Override
    public void onItemClicked(FaqData data) {
        /*
            Check internet connection before calling showFaqAnswerFragment()
         */
        if (!CommonUtils.isDeviceConnected()) {
            // Checked again at tap time, since the connection may have dropped after the list
            // loaded.
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            showFaqAnswerFragment(data);
        }
    }

    /**
     * @param data : FaqData which is use to display FAQ answer
     */
    private void showFaqAnswerFragment(FaqData data) {
        FaqAnswerFragment faqAnswerFragment = FaqAnswerFragment.getInstance();
        Bundle bundle = new Bundle();
        // The key must match the one FaqAnswerFragment reads in onCreate.
        bundle.putSerializable("FaqData", data);
        faqAnswerFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(faqAnswerFragment, this);
    }

    @Override
    public String getFragmentTag() {
        return TAG_FAQ_QUESTIONS_FRAGMENT;
    }
}
