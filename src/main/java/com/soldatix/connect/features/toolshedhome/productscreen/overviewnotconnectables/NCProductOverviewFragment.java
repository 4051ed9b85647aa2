/*
 * Shows the overview tab for a product that is not connectable: an estimated runtime row, either a
 * garden calendar section or a list of technical specification categories, and a list of
 * maintenance cards. onCreateView binds the views, then init picks the section and prepares the
 * maintenance list, then handleMaintenance fills or hides that list from mProduct's maintenance
 * data. refreshOverviewScreen fetches fresh product details, and the success callback replaces the
 * maintenance data on mProduct before rebuilding the cards through the same adapter. Network
 * changes re-run handleMaintenance and update the know-more button. Card clicks open the
 * maintenance details screen, or the offline screen when there is no connection.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.views.OnOneOffClickListener;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.GetProductDetailRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.TechStatCategoryAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.OverviewCardsAdapter;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2.MaintenanceDetailsV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.gardencalendar.GardenCalendarAdapter;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NCProductOverviewFragment extends BaseOverviewFragment implements NetworkChangeListener, OverviewCardsAdapter.OverviewCardClickListener,
        GetProductDetailRequest.ProductDetailRequestListener {

    @BindView(R.id.non_connected_gc_layout)
    View mGCLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mGCRecyclerView;

    @BindView(R.id.knowMore)
    Button mKnowMore;

    @BindView(R.id.nc_productOverview_maintenance_notification_recyclerView)
    RecyclerView mMaintenanceNotificationRecyclerView;

    @BindView(R.id.nc_productOverview_statsContainer_recyclerView)
    RecyclerView mTechStatContainerRecyclerView;

    @BindView(R.id.content_ScrollView)
    NestedScrollView mContentScrollView;

    @BindView(R.id.estimated_total_runtime_layout)
    LinearLayout mEstimatedRuntimeLayout;

    @BindView(R.id.estimated_total_runtime_value)
    TextView mEstimatedRuntimeValue;

    /**
     * Created on the first non-empty maintenance update and reused afterwards, so later updates
     * only swap its card list.
     */
    OverviewCardsAdapter mMaintenanceCardAdapter;
    /**
     * Set in onAttach and used as the context for the garden calendar list's layout manager.
     */
    private Context mContext;

    /**
     * Takes no arguments; the product shown comes from mProduct, not from this factory.
     */
    public static NCProductOverviewFragment getInstance() {
        return new NCProductOverviewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Raises the elevation only while the content is scrolled away from the top: a scrollY of 40
     * gives true, and the top position 0 gives false. It is added and removed through
     * listenForScrollChange.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            mOnUiInteractionListener.setElevation(mContentScrollView.getScrollY() > 0);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ncproduct_overview, container, false);

        // Binding must come before init and handleMaintenance, since both touch bound views; init
        // also sets the maintenance list's layout manager before handleMaintenance attaches the
        // adapter to it.
        ButterKnife.bind(this, view);
        init();
        handleMaintenance();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListener();
    }

    private void setClickListener() {
        mKnowMore.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // After logging the click, opens the garden calendar page in WebViewFragment with
                // the flag false, which selects the garden-calendar title and failure event there.
                AnalyticsManager.getInstance().sendEvent("click_wl_gc_overview_tab", null);
                WebViewFragment webViewFragment = WebViewFragment.getInstance(mProduct.getGardenCalendarUrl(), false);
                mFragmentInteractionListener.loadNewFragment(webViewFragment, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name on every resume, not only the first time the tab is shown.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "PRODUCT-OVERVIEW-NOT-CONNECTABLE");
    }

    @Override
    protected void init() {
        super.init();

        handleEstimatedRuntime();

        // An empty garden calendar URL shows the tech specification list instead. Otherwise the
        // calendar is shown and the know-more button starts enabled only if the device is online
        // now; onNetworkChange keeps it current afterwards.
        if (mProduct.getGardenCalendarUrl().isEmpty()) {
            showTechSpecification();
        } else {
            showGardenCalendar();
            setKnowMoreButtonEnabled(CommonUtils.isDeviceConnected());
        }

        mMaintenanceNotificationRecyclerView.setHasFixedSize(true); // help to load recyclerView quickly
        mMaintenanceNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The runtime row appears only when all three conditions hold: the runtime is zero or more,
     * the product is not connectable, and its maintenance flow is V3. A runtime of -1 hides the
     * row, while 0 on such a product shows it with the singular unit.
     */
    private void handleEstimatedRuntime() {
        int totalRunTime = mProduct.getNonConnectedEngineRuntime();

        boolean canShow = totalRunTime >= 0 && !mProduct.isConnectableProduct() &&
                mProduct.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3);
        if (canShow) {
            mEstimatedRuntimeLayout.setVisibility(View.VISIBLE);
            setHourUnit(totalRunTime);
        } else {
            mEstimatedRuntimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Values up to 1, including 0, use the singular string and larger values use the plural; for 5
     * the plural string is formatted with "5".
     */
    private void setHourUnit(int value) {
        String valueStr = Integer.toString(value);
        String txtToDisplay;

        if (value <= 1) {
            txtToDisplay = String.format(getString(R.string.nc_estimated_value_hour), valueStr);
        } else {
            txtToDisplay = String.format(getString(R.string.nc_estimated_value_hours), valueStr);
        }

        mEstimatedRuntimeValue.setText(txtToDisplay);
    }

    /**
     * Shows the calendar section and fills its list from a fixed string array in resources, not
     * from product data.
     */
    private void showGardenCalendar() {
        handleVisibility(true);
        mGCRecyclerView.setHasFixedSize(true);
        mGCRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        GardenCalendarAdapter gardenCalendarAdapter = new GardenCalendarAdapter(getResources().getStringArray(R.array.gardenCalendarArray));
        mGCRecyclerView.setAdapter(gardenCalendarAdapter);
    }

    /**
     * Fills the tech list from the product's category list, while handleVisibility hides the
     * calendar section.
     */
    private void showTechSpecification() {
        handleVisibility(false);
        mTechStatContainerRecyclerView.setHasFixedSize(true);
        mTechStatContainerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TechStatCategoryAdapter categoryAdapter = new TechStatCategoryAdapter(mProduct.getTechStatCategoryList());
        mTechStatContainerRecyclerView.setAdapter(categoryAdapter);

    }

    /**
     * Re-evaluates the maintenance list and the know-more button; the button is updated even when
     * the tech specification section is the one shown.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
        handleMaintenance();
        setKnowMoreButtonEnabled(isConnected);
    }

    /**
     * This will handle the maintenance cards.
     * After that it will just notify the adapter about card change or state change.
     */
    private void handleMaintenance() {
        if (mProduct.getMaintenanceDataList() != null && !mProduct.getMaintenanceDataList().isEmpty()) {
            showMaintenanceReminder(true);
            handleMaintenanceNotification(); //update the list and notify the adapter
        } else {
            showMaintenanceReminder(false);
        }
    }

    /**
     * Keeps the enabled state and the tint in step: the accent color when enabled, the disabled-UI
     * color otherwise.
     */
    private void setKnowMoreButtonEnabled(boolean enabled) {
        mKnowMore.setEnabled(enabled);
        if (enabled) {
            mKnowMore.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent, null)));
        } else {
            mKnowMore.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDisabledUi, null)));
        }
    }

    @Override
    public void listenForScrollChange(boolean listenScroll) {
        // The scroll view is null while the views are not bound, so calls at that time are
        // ignored.
        if (mContentScrollView == null) {
            return;
        }

        if (listenScroll) {
            mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);
        } else {
            mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
        }
    }

    @Override
    public void refreshOverviewScreen() {
        // Either request callback hides the progress dialog; this fragment is the listener for
        // both.
        showProgressDialog();
        new GetProductDetailRequest().getProductDetails(mProduct.getIPRId(), this);
    }

    /**
     * Handles the maintenance card.
     * It will refresh the list of card if any update is there.
     */
    private void handleMaintenanceNotification() {
        // Every call builds a new one-card list; only the first call creates and attaches the
        // adapter.
        if (mMaintenanceCardAdapter == null) {
            mMaintenanceCardAdapter = new OverviewCardsAdapter(prepareOverviewCardData(), this, mProduct.getIPRId());
            mMaintenanceNotificationRecyclerView.setAdapter(mMaintenanceCardAdapter);
        } else {
            mMaintenanceCardAdapter.setOverViewCardList(prepareOverviewCardData());
        }
    }

    /**
     * This will collect the card information to be shown in Overview.
     * For a Non Connectable Product this is only the maintenance card.
     *
     * @return {@link OverviewCard}
     */
    private List<OverviewCard> prepareOverviewCardData() {
        // Always returns exactly one maintenance card, carrying the getIPRId value and the full
        // maintenance data list of mProduct.
        List<OverviewCard> overviewCardList = new ArrayList<>();

        MaintenanceOverviewCard overviewCard = MaintenanceOverviewCard.getInstance();
        overviewCard.setIPRId(mProduct.getIPRId());
        overviewCard.setProductMaintenenceData(mProduct.getMaintenanceDataList());
        overviewCardList.add(overviewCard);
        return overviewCardList;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onCardClicked(OverviewCard overviewCard, RecyclerView.ViewHolder viewHolder) {
        String type = overviewCard.getCardType();
        // Only the maintenance card type is handled, and clicks on any other type do nothing. The
        // cast below relies on this type string belonging to a MaintenanceOverviewCard.
        if (type.equals("maintenance_card_type")) { // maintenanceCard click
            // When offline, the offline screen is shown and the maintenance details are not
            // opened.
            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
                return;
            }
            MaintenanceOverviewCard maintenanceOverviewCard = (MaintenanceOverviewCard) overviewCard;
            // The card reports which maintenance entry was selected, and only that entry is passed
            // to the details screen.
            ProductMaintenanceData productMaintenanceData = maintenanceOverviewCard.getSelectedMaintenanceData();
            showMaintenanceScreen(productMaintenanceData);
        }
    }

    private void showMaintenanceScreen(ProductMaintenanceData productMaintenanceData) {
        MaintenanceDetailsV2Fragment maintenanceDetailsV2Fragment = MaintenanceDetailsV2Fragment.getInstance(productMaintenanceData);
        mFragmentInteractionListener.loadNewFragment(maintenanceDetailsV2Fragment, null);
    }

    @Override
    public void onGetProductDetailsRequestSuccess(Product product) {
        hideProgressDialog();
        // The cast requires the returned list to be an ArrayList; a null list hides the reminder
        // like an empty one.
        ArrayList<ProductMaintenanceData> maintenanceDataArrayList = (ArrayList<ProductMaintenanceData>) product.getMaintenanceDataList();

        //Handle maintenance notification
        if (maintenanceDataArrayList != null && !maintenanceDataArrayList.isEmpty()) {
            // A non-empty result replaces mProduct's maintenance data and its count, stored as the
            // list size in text (3 entries give "3"). The cards are then rebuilt through the
            // existing adapter, or through a new one if none exists yet.
            showMaintenanceReminder(true);
            mProduct.setMaintenanceDataList(maintenanceDataArrayList);
            mProduct.setMaintenanceCount(String.valueOf(maintenanceDataArrayList.size()));
            handleMaintenanceNotification();
        } else {
            // An empty or null result only hides the list, and mProduct keeps its previous
            // maintenance data.
            showMaintenanceReminder(false);
        }
    }

    @Override
    public void onGetProductDetailsRequestFail() {
        // On failure only the dialog is hidden, and the current cards stay as they are.
        hideProgressDialog();
    }

    private void showMaintenanceReminder(boolean shouldShow) {
        if (shouldShow) {
            mMaintenanceNotificationRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mMaintenanceNotificationRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * After each call exactly one of the two sections is visible: the calendar layout when showGC
     * is true, the tech list otherwise.
     */
    private void handleVisibility(boolean showGC) {
        if (showGC) {
            mTechStatContainerRecyclerView.setVisibility(View.GONE);
            mGCLayout.setVisibility(View.VISIBLE);
        } else {
            mTechStatContainerRecyclerView.setVisibility(View.VISIBLE);
            mGCLayout.setVisibility(View.GONE);
        }
    }
}
