/*
 * Shows a product's support categories in a list and routes each tap to the matching screen, while
 * keeping the list's favourite-dealer card in step with the preferred dealer. The host activity
 * supplies the product, the dealer store, navigation and elevation callbacks, all cast from
 * getActivity() in onCreate, so the host must implement all four interfaces. onCreateView builds
 * the adapter from ProductSupportDataSource. onStart and visibility changes then fetch the
 * preferred dealer behind a progress dialog, which the success or failure callback hides. Taps
 * branch on the localized label text and on connectivity, and the V3 maintenance path waits on a
 * remote record request before it picks a details or an add screen.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.NetworkStateManager;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ProductSupportCategory;
import com.soldatix.connect.features.toolshedhome.DealerInfoProvider;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.OnUiInteractionListener;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.AddEditMaintenanceReminderV3Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.GetMaintenanceRecordV3Request;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.MaintenanceReminderV3;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.MaintenanceReminderV3DetailsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.ChainsawAcademyFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.customersupport.CustomerSupportFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.gardencalendar.GardenCalendarFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.HowToVideosListFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.BaseOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.ServiceBookActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.techspecs.TechnicalSpecificationFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link ProductSupportFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductSupportFragment extends BaseFragment implements ProductSupportAdapter.OnListItemViewClickListener, PreferredDealerRequest.PreferredDearRequestListener, ProductSupportAdapter.ButtonClickListener, NetworkChangeListener, GetMaintenanceRecordV3Request.GetMaintenanceRecordListener {

    /**
     * Returned by getFragmentTag.
     */
    private static final String TAG_PRODUCT_SUPPORT_FRAGMENT = "ProductSupportFragment";
    private Product mProduct;
    /**
     * Preferred dealer from the last request: null before the first success and after a failure,
     * which is why the call-dealer button checks it.
     */
    private Dealer mDealer;
    private ProductSupportAdapter mProductSupportCategoryAdapter;
    /**
     * elapsedRealtime of the last tap that was accepted, used by the two-second debounce in
     * onSupportCategorySelectionListener.
     */
    private long mLastClickedTime;
    @BindView(R.id.support_categories_list)
    RecyclerView mSupportCategoriesListView;
    private DealerInfoProvider mDealerInfoProvider;
    private OnUiInteractionListener mOnUiInteractionListener;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    /**
     * Context from onAttach, used for the layout manager, the dialer and the failure toast.
     */
    private Context mCtx;

    public ProductSupportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ProductSupportFragment.
     */
    public static ProductSupportFragment getInstance() {
        // Takes no arguments; the product and the listeners all come from the host activity in
        // onCreate.
        ProductSupportFragment fragment = new ProductSupportFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each cast throws ClassCastException if the host does not implement that interface. The
        // product reference is taken only here, once per creation.
        mFragmentInteractionListener = ((OnProductDetailsFragmentInteraction) getActivity());
        mProduct = ((ProductInfoProvider) getActivity()).getProduct();
        mDealerInfoProvider = ((DealerInfoProvider) getActivity());
        mOnUiInteractionListener = ((OnUiInteractionListener) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_support, container, false);
        // Must run before init, because bindDataToUi uses the bound RecyclerView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The category list is derived from the product each time the view is created.
        bindDataToUi(ProductSupportDataSource.getSupportListData(mProduct));
    }

    private void getPreferredDealer() {
        // Any earlier dialog is hidden before a new request starts. The matching hide for the new
        // dialog comes from onGetPreferredDearRequestSuccess or onGetPreferredDearRequestFail.
        hideProgressDialog();
        PreferredDealerRequest request = new PreferredDealerRequest();
        request.getPreferredDealer(this);
        showProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the card picks up a preferred dealer changed on another screen.
        getPreferredDealer();
    }

    private void bindDataToUi(ArrayList<ProductSupportCategory> data) {
        // The fragment is passed twice, once as the row-click listener and once as the card-button
        // listener.
        mProductSupportCategoryAdapter = new ProductSupportAdapter(data, this, mProduct, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCtx);
        mSupportCategoriesListView.setHasFixedSize(true);
        mSupportCategoriesListView.setLayoutManager(linearLayoutManager);
        mSupportCategoriesListView.setAdapter(mProductSupportCategoryAdapter);
    }

    @Override
    public void onSupportCategorySelectionListener(String category) {

        /*Delay between 2 clicks*/
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 2000) {
            return;
        }
        mLastClickedTime = SystemClock.elapsedRealtime();
        // Categories are matched against localized string resources, ignoring case. These first
        // three open whatever the connectivity.
        if (category.equalsIgnoreCase(getString(R.string.supportTab_technical_specification))) {
            showTechnicalSpecificationsFragment();
        } else if (category.equalsIgnoreCase(getString(R.string.chainsawAcademy_chainsaw_safety))) {
            showChainsawAcademyFragment();
        } else if (category.equalsIgnoreCase(getString(R.string.gardenCalendar_title))) {
            showGardenCalendar();
        } else {
            // Every other category goes down an online or an offline path, and each path opens a
            // different set of screens.
            if (CommonUtils.isDeviceConnected()) {
                handleCategorySelectionWhileOnline(category);
            } else {
                handleCategorySelectionWhileOffline(category);
            }
        }
    }

    private void handleCategorySelectionWhileOffline(String category) {
        // Offline, nothing opens unless the operator manual has been downloaded in its offline
        // format. This check also gates the troubleshooting and maintenance categories.
        ManualDataManager manualDataManager = new ManualDataManager(
                mProduct, ManualDataManager.ManualType.OPERATOR);
        if (!manualDataManager
                .isManualDownloadedForProduct(manualDataManager.getManualData().getOfflineManualFormat())) {
            return;
        }
        if (category.equalsIgnoreCase(getString(R.string.supportTab_maintenance))) {
            // V3 maintenance stops here while offline. A non-V3 product with an empty guide URL
            // falls through to the later checks, none of which match the maintenance label, so the
            // tap does nothing.
            if (mProduct.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3)) {
                /*
                    Usage info feature is not available when the App is offline.
                 */
                return;
            } else if (!TextUtils.isEmpty(mProduct.getMaintenanceGuideUrl())) {
                showMaintenanceFragment();
                return;
            }
        }
        // Opens only when a troubleshooting URL exists; with an empty URL the tap is a no-op.
        if (category.equalsIgnoreCase(getString(R.string.supportTab_trouble_shooting))) {
            if (!TextUtils.isEmpty(mProduct.getTroubleshootingUrl())) {
                showTroubleShootManualFragment();
                return;
            }
        }
        if (category.equalsIgnoreCase(getString(R.string.supportTab_operatorManual))) {
            if (!TextUtils.isEmpty(mProduct.getOperatorManualURL())) {
                showOperatorManualsFragment();
            }
        }
    }

    private void handleCategorySelectionWhileOnline(String category) {
        // Maintenance goes to the V3 record lookup when the product uses flow V3. Otherwise it
        // goes to the manual screen, and only when a guide URL exists.
        if (category.equalsIgnoreCase(getString(R.string.supportTab_maintenance))
                && mProduct.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3)) {
            handleMaintenanceV3Flow();
        } else if (category.equalsIgnoreCase(getString(R.string.supportTab_maintenance)) && !TextUtils.isEmpty(mProduct.getMaintenanceGuideUrl())) {
            showMaintenanceFragment();
        } else if (category.equalsIgnoreCase(getString(R.string.supportTab_trouble_shooting))) {
            if (!TextUtils.isEmpty(mProduct.getTroubleshootingUrl())) {
                showTroubleShootManualFragment();
            }
        } else if (category.equalsIgnoreCase(getString(R.string.supportTab_operatorManual))) {
            if (!TextUtils.isEmpty(mProduct.getOperatorManualURL())) {
                showOperatorManualsFragment();
            }
        } else if (category.equalsIgnoreCase(getString(R.string.home_find_a_dealer))) {
            showFindDealerScreen();
        } else if (category.equalsIgnoreCase(getString(R.string.how_to_videos))) {
            showHowToVideosFragment();
        } else if (category.equalsIgnoreCase(getString(R.string.serviceBook_service_book))) {
            showServiceBookActivity();
        } else if (category.equalsIgnoreCase(getString(R.string.customer_support))) {
            showCustomerSupportFragment();
        }
    }

    private void handleMaintenanceV3Flow() {
        // The dialog is hidden in onGetMaintenanceRecordSuccess or onGetMaintenanceRecordFailure.
        showProgressDialog();
        GetMaintenanceRecordV3Request request = new GetMaintenanceRecordV3Request();
        request.getMaintenance(mProduct.getIPRId(), this);
    }

    private void showServiceBookActivity() {
        // A second connectivity check through NetworkStateManager, on top of the CommonUtils check
        // that routed the tap here.
        if (NetworkStateManager.isConnectedToNetwork()) {
            Intent serviceBookActivityIntent = new Intent(getActivity(), ServiceBookActivity.class);
            // The service book screen receives the product's IPR id and model number under these
            // extra keys.
            serviceBookActivityIntent.putExtra("IprId", mProduct.getIPRId());
            serviceBookActivityIntent.putExtra("ModelNumber",
                    mProduct.getModelNumber());
            mFragmentInteractionListener.launchActivity(serviceBookActivityIntent);
        }
    }

    private void showCustomerSupportFragment() {
        CustomerSupportFragment customerSupportFragment = CustomerSupportFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(customerSupportFragment, null);
    }

    private void showHowToVideosFragment() {
        HowToVideosListFragment howToVideosListFragment = HowToVideosListFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(howToVideosListFragment, null);
    }

    private void showChainsawAcademyFragment() {
        ChainsawAcademyFragment chainsawAcademyFragment = ChainsawAcademyFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(chainsawAcademyFragment, null);
    }

    private void showTechnicalSpecificationsFragment() {
        // With an empty tech-spec category list the tap does nothing.
        if (!mProduct.getTechStatCategoryList().isEmpty()) {
            TechnicalSpecificationFragment techSpecFragment = TechnicalSpecificationFragment.newInstance();
            mFragmentInteractionListener.loadNewFragment(techSpecFragment, null);
        }
    }

    private void showGardenCalendar() {
        // Logged before navigating, with no event parameters.
        AnalyticsManager.getInstance().sendEvent("view_gc_support_tab", null);
        GardenCalendarFragment gardenCalendarFragment = GardenCalendarFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(gardenCalendarFragment, null);
    }

    private void showFindDealerScreen() {
        // Also reached from the find-dealer card button, which is not routed through the online
        // check, so connectivity is tested here.
        if (CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.launchActivity(new Intent(getActivity(), LocateDealerV2Activity.class));
        }
    }

    private void showOperatorManualsFragment() {
        // The operator, troubleshooting and maintenance screens share BaseOperatorManualsFragment
        // and differ only in ManualType.
        BaseFragment operatorManualsFragment =
                BaseOperatorManualsFragment.getInstance(ManualDataManager.ManualType.OPERATOR,
                        mProduct.getManualFileFormat(), mProduct);
        mFragmentInteractionListener.loadNewFragment(operatorManualsFragment, null);
    }

    private void showTroubleShootManualFragment() {
        BaseFragment troubleShootManualsFragment =
                BaseOperatorManualsFragment.getInstance(ManualDataManager.ManualType.TROUBLESHOOTING,
                        mProduct.getManualFileFormat(), mProduct);
        mFragmentInteractionListener.loadNewFragment(troubleShootManualsFragment, null);
    }

    private void showMaintenanceFragment() {
        BaseFragment maintenanceManualFragment =
                BaseOperatorManualsFragment.getInstance(ManualDataManager.ManualType.MAINTENANCE,
                        mProduct.getManualFileFormat(), mProduct);
        mFragmentInteractionListener.loadNewFragment(maintenanceManualFragment, null);
    }

    private void showDealerInfoFragment() {
        // Opens dealer details for the dealer stored by the last successful request.
        DealerInfoV2Fragment dealerInfoV2Fragment = DealerInfoV2Fragment.getInstance(mDealer.getDealerID(), true);
        mFragmentInteractionListener.loadNewFragment(dealerInfoV2Fragment, null);
    }

    @Override
    public void onGetPreferredDearRequestSuccess(Dealer dealer) {
        // The result can arrive after the fragment is detached. It then returns at once and leaves
        // mDealer and the host's favourite dealer unchanged.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        mDealer = dealer;
        // The dealer is handed to the host so other screens can read the same favourite dealer.
        mDealerInfoProvider.setFavDealer(dealer);
        refreshSupportCategoryAdapter();
    }

    /**
     * Used by both the dealer success callback and the dismiss button.
     */
    private void refreshSupportCategoryAdapter() {
        refreshFavouriteDealerOnAdapter();
    }

    private void refreshFavouriteDealerOnAdapter() {
        // The adapter is null if the callback arrives before onCreateView. The dealer is still
        // stored in mDealer and with the host.
        if (mProductSupportCategoryAdapter != null) {
            mProductSupportCategoryAdapter.setFavouriteDealer(mDealer);
            mProductSupportCategoryAdapter.refreshAdapter();
        }
    }

    @Override
    public void onGetPreferredDearRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Failure clears the dealer both locally and in the host, so the card no longer shows the
        // old dealer.
        mDealer = null;
        mDealerInfoProvider.setFavDealer(null);
        refreshFavouriteDealerOnAdapter();
    }

    @Override
    public void onButtonClicked(int buttonIndex) {
        // Index values come from the adapter's card buttons: 0 shows details, 1 calls, 2 dismisses
        // the card, and 3 finds a dealer. Any other value is ignored.
        if (buttonIndex == 0) { //show_dealer_details
            showDealerInfoFragment();
        } else if (buttonIndex == 1) { //call_dealer
            if (mDealer != null) {
                sendCallDealerAnalyticsEvent();
                // Dials the dealer's stored phone number, using the context captured in onAttach.
                CommonUtils.launchDialerWithNumber(mDealer.getPhoneNumber(), mCtx);
            }
        } else if (buttonIndex == 2) { //dismiss favourite dealer card
            // The dismissal is stored as a boolean in app-wide shared preferences, and the adapter
            // is then refreshed so the card can reflect it.
            SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppSharedPreferences();
            SharedPreferences.Editor editor = appSharedPreferences.edit();
            editor.putBoolean("FAVOURITE_DEALER_VIEW_DISMISSED_KEY", true);
            editor.apply();
            refreshSupportCategoryAdapter();
        } else if (buttonIndex == 3) { //find_dealer
            showFindDealerScreen();
        }
    }

    private void sendCallDealerAnalyticsEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Support");
        AnalyticsManager.getInstance().sendEvent("call_dealer", bundle);
    }

    /**
     * Lets the host re-run the dealer request and its progress dialog from outside.
     */
    public void refreshFavouriteDealer() {
        getPreferredDealer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can be set while the fragment is not attached, so the request runs
        // only when there is an activity.
        if (isVisibleToUser && getActivity() != null) {
            getPreferredDealer();
        }
    }

    @Override
    public void onNetworkChange(boolean networkAvailable) {
        if (mProductSupportCategoryAdapter != null) {
            // Losing the network marks the support rows as disabled, and regaining it re-enables
            // them. The whole list is redrawn.
            mProductSupportCategoryAdapter.setIsSupportDisabled(!networkAvailable);
            mProductSupportCategoryAdapter.notifyDataSetChanged();
        }
    }

    private RecyclerView.OnScrollListener mScrollChangeListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy > 0 (scrolling down) turns the host's elevation on. A dy of 0 or less turns it
            // off.
            mOnUiInteractionListener.setElevation(dy > 0);
        }
    };

    @Override
    public String getFragmentTag() {
        return TAG_PRODUCT_SUPPORT_FRAGMENT;
    }

    public void listenForScrollChange(boolean isEnable) {
        // Before the view is bound, calls do nothing, so the host must call again once the list
        // exists to attach the listener.
        if (mSupportCategoriesListView == null) {
            return;
        }
        if (isEnable) {
            mSupportCategoriesListView.addOnScrollListener(mScrollChangeListener);
        } else {
            mSupportCategoriesListView.removeOnScrollListener(mScrollChangeListener);
        }
    }

    @Override
    public void onGetMaintenanceRecordSuccess(MaintenanceReminderV3 reminderV3) {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // A null record means none exists yet, so the add screen opens with no reminder to edit.
        if (reminderV3 != null) {
            // Logged only when an existing record is shown.
            AnalyticsManager.getInstance().sendEvent("view_usage_info_from_support_tab",
                    null);
            mFragmentInteractionListener.loadNewFragment(MaintenanceReminderV3DetailsFragment.getInstance(reminderV3), null);
        } else {
            mFragmentInteractionListener.loadNewFragment(AddEditMaintenanceReminderV3Fragment.getInstance(null), null);
        }
    }

    @Override
    public void onGetMaintenanceRecordFailure() {
        // On failure the dialog is hidden and a short toast is shown; navigation does not change.
        hideProgressDialog();
        Toast.makeText(mCtx,
                R.string.wsFailureMsg_unable_to_process_request,
                Toast.LENGTH_SHORT)
                .show();
    }
}
