/*
 * Shows the maintenance details of the product that the host activity supplies, and lets the user
 * clear the pending items. The host activity must implement OnProductDetailsFragmentInteraction
 * and ProductInfoProvider, because onCreate casts it to both. Each onStart shows a progress dialog
 * and sends MaintenanceDetailsRequest. The root view stays hidden until
 * onMaintenanceDetailsSuccess fills the top card, the maintenance list and the dealer action
 * label. The clear button sends ClearMaintenanceRequest, and its success callback switches the
 * screen to the no-notification state.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.FavoriteDealerType;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.OverviewCardsAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceDetail;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.BaseOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Fragment to display Maintenance details
 */
public class MaintenanceDetailsFragment extends BaseFragment implements View.OnClickListener,
        MaintenanceDetailsRequest.MaintenanceDetailsRequestListener, OverviewCardsAdapter.OverviewCardClickListener,
        ClearMaintenanceRequest.ClearMaintenanceRequestListener {
    /**
     * Returned by getFragmentTag.
     */
    private static final String TAG_MAINTENANCE_DETAILS_FRAGMENT = "MaintenanceDetailsFragment";
    @BindView(R.id.maintenance_detail_card_recycler_view)
    public RecyclerView mCardRecyclerView;
    @BindView(R.id.maintenance_detail_time_for_recycler_view)
    public RecyclerView mTimeForRecyclerView;
    @BindView(R.id.maintenance_detail_clear_notif_button)
    Button mClearNotificationsButton;
    @BindView(R.id.maintenance_detail_read_more)
    TextView mReadMoreTextView;
    @BindView(R.id.maintenance_detail_call_dealer)
    TextView mCallDealerTextView;
    @BindView(R.id.maintenance_detail_no_notification)
    TextView mNoNotificationTextView;
    @BindView(R.id.maintenance_detail_time_for_label)
    TextView mTimeForLabelTextView;

    /**
     * Inflated in onCreateView and kept GONE until the first successful details response.
     */
    private View mRootView;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    /**
     * Taken from the host in onCreate; its IPRId is the key for both the details request and the
     * clear request.
     */
    private Product mProduct;
    /**
     * Null until the first successful details response; the call-dealer click reads it, which
     * works because the root view stays hidden until then.
     */
    private MaintenanceDetail mMaintenanceDetail;
    /**
     * Set in onAttach and passed to the dialer helper for the WITH_NUMBER dealer case.
     */
    private Context mCtx;

    public MaintenanceDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Create new fragment instance
     */
    public static MaintenanceDetailsFragment getInstance() {
        // Takes no arguments because the product comes from the host activity in onCreate.
        return new MaintenanceDetailsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mCtx = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException if the host activity lacks either interface.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
        mProduct = ((ProductInfoProvider) getActivity()).getProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_maintenance_detail, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
        // Runs on every start, so coming back to this screen fetches the details again; the
        // no-notification text stays hidden until the response decides whether to show it.
        new MaintenanceDetailsRequest().getMaintenanceDetails(mProduct.getIPRId(), this);
        mNoNotificationTextView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "MAINTENANCE-DETAILS");
    }

    private void init() {
        // Must come first: it fills the @BindView fields through
        // MaintenanceDetailsFragment_ViewBinding, which throws if a view id is missing from the
        // layout.
        ButterKnife.bind(this, mRootView);
        // Hidden so the user sees no half-filled screen or acts on it before the details arrive.
        mRootView.setVisibility(View.GONE);
        mCardRecyclerView.setHasFixedSize(true);
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimeForRecyclerView.setHasFixedSize(true);
        mTimeForRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mClearNotificationsButton.setOnClickListener(this);
        mReadMoreTextView.setOnClickListener(this);
        mCallDealerTextView.setOnClickListener(this);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.supportTab_maintenance));
    }

    /**
     * Enable disable button
     */
    private void setButtonEnabled(boolean enabled) {
        mClearNotificationsButton.setEnabled(enabled);
        // A disabled button is dimmed to half opacity so it looks inactive as well as ignoring
        // taps.
        if (enabled) {
            mClearNotificationsButton.setAlpha(1f);
        } else {
            mClearNotificationsButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Connectivity is checked first; when offline the host shows its offline screen and no
            // clear request is sent.
            case R.id.maintenance_detail_clear_notif_button:
                if (CommonUtils.isDeviceConnected()) {
                    new ClearMaintenanceRequest().clearMaintenance(mProduct.getIPRId(), this);
                } else {
                    mFragmentInteractionListener.showOfflineScreen();
                }

                break;
            case R.id.maintenance_detail_read_more:
                // A null or empty guide URL makes the tap do nothing.
                if (!TextUtils.isEmpty(mProduct.getMaintenanceGuideUrl())) {
                    showMaintenanceFragment();
                }
                break;
            case R.id.maintenance_detail_call_dealer:
                // The action follows the favourite dealer type from the last details response, the
                // same value updateTextForFavDealer used for the label; for example WITH_NUMBER
                // labels the view as a call and opens the dialer with the dealer's phone.
                switch (mMaintenanceDetail.getFavoriteDealerType()) {
                    case NONE:
                        if (CommonUtils.isDeviceConnected()) {
                            mFragmentInteractionListener.launchActivity(new Intent(getActivity(), LocateDealerV2Activity.class));
                        } else {
                            mFragmentInteractionListener.showOfflineScreen();
                        }
                        break;
                    case WITH_NUMBER:
                        CommonUtils.launchDialerWithNumber(mMaintenanceDetail.getDealerPhone(), mCtx);
                        break;
                    case WITHOUT_NUMBER:
                        // Opens the dealer page of the current user's favourite dealer by its
                        // dealer ID.
                        BaseFragment dealerInfoFragment = DealerInfoV2Fragment.getInstance(User.getCurrentUser().getFavDealer()
                                .getDealerID(), true);
                        mFragmentInteractionListener.loadNewFragment(dealerInfoFragment, this);
                        break;
                }
                break;
        }
    }

    /**
     * Show maintenance screen
     */
    private void showMaintenanceFragment() {
        // Opens the operator manuals screen for the MAINTENANCE manual type, in the file format
        // the product gives.
        BaseFragment baseOperatorManualsFragment = BaseOperatorManualsFragment.getInstance(
                ManualDataManager.ManualType.MAINTENANCE, mProduct.getManualFileFormat(),
                mProduct);
        mFragmentInteractionListener.loadNewFragment(baseOperatorManualsFragment, null);
    }

    @Override
    public String getFragmentTag() {
        return TAG_MAINTENANCE_DETAILS_FRAGMENT;
    }

    /**
     * The overview card adapter requires a click listener, but a tap on the top card does nothing
     * here.
     */
    @Override
    public void onCardClicked(OverviewCard overviewCard, RecyclerView.ViewHolder holder) {
        //No implementation required
    }

    @Override
    public void onMaintenanceDetailsSuccess(MaintenanceDetail maintenanceDetail) {
        // The dialog is hidden before the detached check, so it is dismissed on both paths.
        hideProgressDialog();
        // The response can arrive after the fragment has left its activity; the views are then not
        // updated.
        if (getActivity() == null) {
            return;
        }
        mMaintenanceDetail = maintenanceDetail;
        // A null list and an empty list both count as nothing due: the list is hidden, the clear
        // button disabled and the no-notification text shown.
        if (mMaintenanceDetail.getMaintenanceDataList() != null && !mMaintenanceDetail.getMaintenanceDataList().isEmpty()) {
            mTimeForRecyclerView.setVisibility(View.VISIBLE);
            setButtonEnabled(true);
            mNoNotificationTextView.setVisibility(View.GONE);
        } else {
            mTimeForRecyclerView.setVisibility(View.GONE);
            setButtonEnabled(false);
            mNoNotificationTextView.setVisibility(View.VISIBLE);
        }
        OverviewCard topCard = mMaintenanceDetail.getTopCard();
        // The single top card is wrapped in a one-element list because OverviewCardsAdapter takes
        // a list.
        ArrayList<OverviewCard> cardList = new ArrayList<>(1);
        cardList.add(topCard);
        mCardRecyclerView.setAdapter(new OverviewCardsAdapter(cardList, this, mProduct.getIPRId()));
        // Gets the list even when it is null; TimeForMaintenanceAdapter then reports zero items.
        mTimeForRecyclerView.setAdapter(new TimeForMaintenanceAdapter(mMaintenanceDetail.getMaintenanceDataList()));
        updateTextForFavDealer(mMaintenanceDetail.getFavoriteDealerType());
        // The screen becomes visible only after every part above is filled.
        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Update view based on favorite dealertype
     */
    private void updateTextForFavDealer(FavoriteDealerType favoriteDealerType) {
        // Each label matches the action that onClick takes for the same dealer type.
        switch (favoriteDealerType) {
            case NONE:
                mCallDealerTextView.setText(R.string.home_find_a_dealer);
                break;
            case WITH_NUMBER:
                mCallDealerTextView.setText(R.string.call_your_dealer);
                break;
            case WITHOUT_NUMBER:
                mCallDealerTextView.setText(R.string.open_dealer_page);
                break;
        }
    }


    @Override
    public void onMaintenanceDetailsFailed() {
        // Only the dialog is hidden, so the root view stays GONE after a failed load.
        hideProgressDialog();
    }

    @Override
    public void onClearMaintenanceSuccess() {
        hideProgressDialog();
        // The product's own list is emptied before the detached check, so the cleared state holds
        // even if the views are no longer updated.
        mProduct.getMaintenanceDataList().clear();
        if (getActivity() == null) {
            return;
        }
        mTimeForRecyclerView.setAdapter(null);
        mNoNotificationTextView.setVisibility(View.VISIBLE);
        mTimeForRecyclerView.setVisibility(View.GONE);
        // INVISIBLE instead of GONE keeps the label's space in the layout.
        mTimeForLabelTextView.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), R.string.wsSuccessMsg_cleared_maintenance, Toast.LENGTH_SHORT).show();
        // Disabled because nothing is left to clear.
        setButtonEnabled(false);

    }

    @Override
    public void onClearMaintenanceFailed() {
        hideProgressDialog();
    }
}
