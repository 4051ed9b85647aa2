/*
 * Shows the question and answer of one FAQ entry and offers two navigation buttons. The entry
 * arrives as a Serializable under the "FaqData" argument key, which FaqQuestionsFragment sets
 * before loading this fragment. The host activity must implement
 * OnProductDetailsFragmentInteraction, which supplies the title, the up button, the offline screen
 * and navigation. onCreateView binds the views in init and only then fills the texts, since the
 * text views are null until bound.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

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
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.FaqData;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.utils.CommonUtils;

/**
 * This class is use to display answer of FAQ
 */
public class FaqAnswerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by getFragmentTag; the simple class name.
     */
    public static final String TAG_FAQ_ANSWER_FRAGMENT = FaqAnswerFragment.class.getSimpleName();
    private View mRootView;
    @BindView(R.id.faq_ans_screen_question_text)
    TextView mFaqQuestionTextView;
    @BindView(R.id.faq_ans_screen_answer_text)
    TextView mFaqAnswerTextView;
    @BindView(R.id.faq_ans_screen_go_to_order_inquiry_btn)
    Button mGoToOrderInquiryButton;
    @BindView(R.id.faq_ans_screen_go_to_parts_btn)
    Button mGoToPartsButton;
    private FaqData mFaqData;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;

    /**
     * Factory method is use to get this fragment
     */
    public static FaqAnswerFragment getInstance() {
        return new FaqAnswerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement the interaction
        // interface.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
        // Arguments with a "FaqData" entry must be set before creation; without arguments,
        // getArguments() is null and this line throws.
        mFaqData = ((FaqData) getArguments().getSerializable("FaqData"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_faq_answer, container, false);
        init();
        setDataOnUI();
        return mRootView;
    }

    /**
     * This method set data on UI
     */
    private void setDataOnUI() {
        mFaqQuestionTextView.setText(mFaqData.getQuestion());
        mFaqAnswerTextView.setText(mFaqData.getAnswer());
    }

    private void init() {
        // Assigns the @BindView fields; the header setup below and setDataOnUI touch views only
        // after this.
        ButterKnife.bind(this, mRootView);
        // Set header items
        mFragmentInteractionListener.setScreenTitle(SoldatixConnectApplication.getAppContext().getString(R.string.home_faq));
        mFragmentInteractionListener.setHomeUpEnable(true);
        mGoToOrderInquiryButton.setOnClickListener(this);
        mGoToPartsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked before either button acts, so while offline any tap shows the
        // offline screen instead of navigating.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else if (view == mGoToOrderInquiryButton) {
            // The destination is named by a string that the host activity resolves.
            mFragmentInteractionListener.navigateToFragment("CustomerSupportFragment");
        } else if (view == mGoToPartsButton) {
            mFragmentInteractionListener.goToParentActivity();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_FAQ_ANSWER_FRAGMENT;
    }
}
