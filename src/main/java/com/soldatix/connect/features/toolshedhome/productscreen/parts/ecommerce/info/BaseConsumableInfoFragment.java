/*
 * Base class for the consumable info screen. It reads the article number, iprId and category from
 * the fragment arguments, loads the item each time the fragment starts, and offers
 * dealer-navigation and analytics helpers to subclasses. The hosting activity must implement both
 * OnFragmentInteraction and ToolbarViewChanger, because onCreate casts it to each. onStart either
 * shows a progress dialog and starts a ConsumableInfoRequest with this fragment as its listener,
 * or shows the offline screen. Subclasses handle the success callback, while the failure callback
 * here hides the dialog and shows a snackbar; subclasses also assign mRootView, which onPause
 * uses.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.utils.CommonUtils;

public abstract class BaseConsumableInfoFragment extends BaseFragment implements ConsumableInfoRequest.ConsumableInfoRequestListener, View.OnClickListener {


    /**
     * Returned by getFragmentTag for every subclass, so all variants share one fragment tag.
     */
    public static final String TAG_CONSUMABLE_INFO_FRAGMENT = "ConsumableInfoFragment";
    protected String mArticleNumber;
    protected String mIprId;
    protected String mCategoryType;
    protected ToolbarViewChanger mToolbarViewChanger;
    /**
     * Stays null in this class; subclasses fill it when the info request succeeds.
     */
    protected ConsumableItem mConsumableItem;
    protected OnFragmentInteraction mFragmentInteractionListener;
    protected View mRootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException if the activity lacks either interface.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
        // Without arguments, the three fields stay null and the request is sent with null article
        // number and iprId.
        if (getArguments() != null) {
            mArticleNumber = getArguments().getString("ArticleNumber");
            mIprId = getArguments().getString("IprId");
            mCategoryType = getArguments().getString("CategoryType");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen logs another part_viewed event.
        sendPartInfoAnalyticsEvent();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ECOMMERCE-PART-INFO");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so returning from a dealer
        // screen re-fetches the item and shows the progress dialog again.
        if (CommonUtils.isDeviceConnected()) {
            showProgressDialog();
            ConsumableInfoRequest consumableInfoRequest = new ConsumableInfoRequest();
            consumableInfoRequest.getConsumableInfo(this, mArticleNumber, mIprId);
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses mRootView, so a subclass must have assigned it by the time the fragment pauses.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }


    private void sendPartInfoAnalyticsEvent() {
        Bundle eventBundle = new Bundle();
        eventBundle.putString("article_number", mArticleNumber);
        eventBundle.putString("category", mCategoryType);
        AnalyticsManager.getInstance().sendEvent("part_viewed", eventBundle);
    }

    public void sendCallDealerAnalyticsEvent() {
        Bundle eventBundle = new Bundle();
        eventBundle.putString("screen_name", "PartInfo");
        eventBundle.putString("article_number", mArticleNumber);
        eventBundle.putString("category", mCategoryType);
        AnalyticsManager.getInstance().sendEvent("call_dealer", eventBundle);
    }

    public void showDealerInfoFragment() {
        DealerInfoV2Fragment dealerInfoFragment = new DealerInfoV2Fragment();
        Bundle bundle = new Bundle();
        // Reads the favourite dealer directly, so this needs the current user to have one; the
        // DComConsumableInfoFragment subclass only shows its open-dealer controls in that case.
        bundle.putString("DealerId", User.getCurrentUser().getFavDealer().getDealerID());
        bundle.putBoolean("IsFavouriteDealer", true);
        bundle.putBoolean("ParentConsumableInfo", true);
        dealerInfoFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(dealerInfoFragment, this);
    }

    public void showFindDealerScreen() {

        Intent locateDealerIntent = new Intent(getActivity(), LocateDealerV2Activity.class);
        mFragmentInteractionListener.launchActivity(locateDealerIntent);

        // Zero animations for both directions suppress the transition; the null check covers a
        // fragment already detached after the launch call.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onGetConsumablesInfoRequestFail() {
        // The request can answer after the fragment has left its activity; this check skips all UI
        // work in that case.
        if (getActivity() != null) {
            hideProgressDialog();
            View rootView = getActivity().findViewById(android.R.id.content);
            Snackbar.make(rootView, getString(R.string.unable_to_fetch_info), Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public String getFragmentTag() {
        return TAG_CONSUMABLE_INFO_FRAGMENT;
    }
}
