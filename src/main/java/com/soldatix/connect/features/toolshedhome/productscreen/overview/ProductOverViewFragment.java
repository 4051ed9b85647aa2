/*
 * Shows one product's overview screen: a status header for connected, charging or not connected,
 * above a two-column grid of overview cards. In onCreate a ProductOverviewHelper is built with
 * this fragment as its ProductOverviewInteractor, and it reports back through initCardLayout,
 * updateLastConnectedStatusOnUI, onProductStatusUpdate and the alarm callbacks. The order matters:
 * the context is stored on attach, the helper is created and initialised in onCreate, and views
 * are bound and init() runs before helper.start() in onCreateView. The adapter stays null until
 * initCardLayout, so every refresh path checks for null. A card click is routed first by card
 * type, then by the link text before the first colon. The result is a detail fragment, an
 * activity, an MQTT command or a dialog.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.ProductUsedWithDataManager;
import com.soldatix.connect.features.toolshedhome.productownership.ProductOwnershipFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.RiderDashboardActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails.AlarmDetailsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C2OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C3OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C7OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate.FotaSoftwareUpdateActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.historicaldatascreen.HistoricalDataFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails.MaintenanceDetailsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2.MaintenanceDetailsV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.savee.SaveEInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails.StateOfChargeDetailsFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class ProductOverViewFragment extends BaseOverviewFragment
        implements OverviewCardsAdapter.OverviewCardClickListener, ProductOverviewInteractor, NetworkChangeListener {

    /**
     * Log tag, used only when cleanup in onDestroy throws.
     */
    private static final String TAG = "ProductOverViewFragment";
    /**
     * Item id for the single ownership menu entry. onCreateOptionsMenu adds it under this id and
     * onOptionsItemSelected matches on it.
     */
    private static final int MENU_OWNERSHIP = 1;

    /**
     * Card grid; its adapter and GridLayoutManager are attached later in initCardLayout, not when
     * the view is inflated.
     */
    @BindView(R.id.overview_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Scroll container whose vertical offset drives the toolbar elevation through
     * mScrollChangeListener once listenForScrollChange(true) is called.
     */
    @BindView(R.id.content_ScrollView)
    NestedScrollView mContentScrollView;

    /**
     * Product not connected details
     */
    @BindView(R.id.details_last_connected_layout)
    View mLastConnectedLayout;

    /**
     * Filled with the helper's formatted last-connected time, only in the not-connected state and
     * only when a timestamp exists.
     */
    @BindView(R.id.details_last_connected_text_value)
    TextView mLastConnectedTextValue;

    /**
     * Shows a bluetooth or cloud icon while connected; hidden in the charging and not-connected
     * states.
     */
    @BindView(R.id.details_tool_status_img)
    ImageView mProductStatusImageView;

    /**
     * Holds the header label for all three states: "connected", the charging text with battery
     * level, or "not connected", each with its own colour.
     */
    @BindView(R.id.details_not_connected)
    TextView mNotConnectedStatusTextView;

    /**
     * Visible only in the not-connected branch when statusCode is true; hidden in every other
     * state.
     */
    @BindView(R.id.product_overview_progress_bar)
    DotProgressBar mProgressBar;

    @BindView(R.id.product_detail_frame)
    RelativeLayout mProductDetailFrame;

    /**
     * Null until the helper calls initCardLayout; each refresh method checks it before updating
     * cards or notifying.
     */
    private OverviewCardsAdapter mAdapter;
    /**
     * Created in onCreate with the current product. It sends MQTT commands, formats last-connected
     * times and is started in onCreateView and cleaned up in onDestroy.
     */
    private ProductOverviewHelper mProductOverviewHelper;
    /**
     * IPR id of the shown product, the key for every status-manager lookup here and passed to the
     * adapter.
     */
    private String mIprId;
    /**
     * Stored in init; the tractor dashboard intent reads the list from the product again instead
     * of this field.
     */
    private List<String> mConnectableIprs;
    /**
     * MQTT data topic of the product; onDestroy runs helper and card cleanup only when it is
     * non-empty.
     */
    private String mDataTopic;
    /**
     * Context saved in onAttach, used to build the grid layout manager.
     */
    private Context mCtx;
    /**
     * Cached root view, so later onCreateView calls return the same hierarchy without inflating,
     * binding or starting the helper again.
     */
    private View mRootView;

    /**
     * Latest bluetooth flag from updateLastConnectedStatusOnUI; handleFotaCardClick uses it to
     * choose between opening the update screen and showing the remote-connection dialog.
     */
    private boolean mIsConnectedViaBluetooth;

    /**
     * Returns a fresh instance with no arguments; the product comes from
     * mProductInfoInteractionListener, not from a bundle.
     */
    public static ProductOverViewFragment getInstance() {
        return new ProductOverViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // The helper gets this fragment as its interactor before any view exists. Only init() runs
        // here; start() waits until views are bound in onCreateView.
        mProductOverviewHelper = new ProductOverviewHelper(this,
                mProductInfoInteractionListener.getProduct());
        mProductOverviewHelper.init();
        // The options menu is requested only for products that support ownership, so the ownership
        // entry appears only for them.
        setHasOptionsMenu(mProductInfoInteractionListener.getProduct().isSupportOwnership());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the ownership entry in group 0 with order 0, under the MENU_OWNERSHIP id.
        menu.add(0, MENU_OWNERSHIP, 0, R.string.ownership_product_ownership);
    }

    /**
     * Opens the ownership screen for the product already in the user's list, to claim or cancel it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item id is passed on to the superclass.
        if (item.getItemId() == MENU_OWNERSHIP) {
            ProductOwnershipFragment fragment = ProductOwnershipFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProductOwnershipFragment.KEY_PRODUCT, mProductInfoInteractionListener.getProduct());
            // The true flag tells the ownership screen that the product is already in the user's
            // list.
            bundle.putBoolean(ProductOwnershipFragment.KEY_IS_PRODUCT_ADDED_BY_USER, true);
            fragment.setArguments(bundle);
            mFragmentInteractionListener.loadNewFragment(fragment, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Runs only on the first call; a recreated view would re-run init and start the helper a
        // second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_overview_main, container, false);
            ButterKnife.bind(this, mRootView);
            // init() runs before start() so mIprId, the connectable ids and the data topic are
            // already set when the helper begins its work.
            init();
            mProductOverviewHelper.start();
        }
        return mRootView;
    }

    @Override
    protected void init() {
        super.init();

        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);

        // The product id and connectable ids are read once here, after the superclass init.
        mIprId = mProductInfoInteractionListener.getProduct().getIPRId();
        mConnectableIprs = mProductInfoInteractionListener.getProduct().getConnectableIprIds();

        mDataTopic = mProductInfoInteractionListener.getProduct().getMqttDataTopic();
    }

    @Override
    public void initCardLayout(List<OverviewCard> overviewCardsList) {

        // The adapter receives the card list, this fragment as click listener and the product id.
        mAdapter = new OverviewCardsAdapter(overviewCardsList, this, mIprId);
        // Stable ids let RecyclerView keep matching item views across the many
        // notifyDataSetChanged calls this fragment makes.
        mAdapter.setHasStableIds(true);
        // Two columns. The span lookup asks the adapter per position, so a card with span 2 fills
        // a row and two cards with span 1 share one.
        GridLayoutManager gridManager = new GridLayoutManager(mCtx, 2);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                /*
                 * Based on the span count, we are returning the span size for a given position.
                 */
                return mAdapter.getColumnSpanSize(position);
            }
        });

        mRecyclerView.setLayoutManager(gridManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection status is re-checked on every resume, so the header reflects changes made
        // while the screen was hidden.
        mProductOverviewHelper.updateLastConnectedStatus();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "PRODUCT-OVERVIEW");
    }

    @Override
    public void updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType connectionType,
                                              boolean statusCode, boolean isConnectedViaBluetooth) {

        // Cached status read up front; only the not-connected branch uses it, for the
        // last-connected timestamp.
        ProductConnectionStatus connectionStatusForProduct = ProductStatusDataManager.ConnectionStatusManager.getInstance()
                .getConnectionStatusForProduct(mIprId);

        mIsConnectedViaBluetooth = isConnectedViaBluetooth;

        // Gateway connection counts only when statusCode is true, but BT_CONNECTED counts
        // regardless. For example, CONNECTED with statusCode false ends in the not-connected
        // branch.
        boolean isConnectedViaGatewayServer = connectionType == ProductConnectionStatus.ConnectionType.CONNECTED && statusCode;
        boolean isConnectedViaBluetoothServer = connectionType == ProductConnectionStatus.ConnectionType.BT_CONNECTED;

        if (isConnectedViaGatewayServer || isConnectedViaBluetoothServer) {
            mNotConnectedStatusTextView.setText(getString(R.string.connected));

            mNotConnectedStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorConnectedBlue));
            mLastConnectedLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mProductStatusImageView.setVisibility(View.VISIBLE);

            // The bluetooth icon wins if either the caller's flag or the BT_CONNECTED type says
            // bluetooth; otherwise the cloud icon is shown.
            if (mIsConnectedViaBluetooth || isConnectedViaBluetoothServer) {
                mProductStatusImageView.setImageResource(R.drawable.ic_bluetooth);
            } else {
                mProductStatusImageView.setImageResource(R.drawable.ic_cloud);
            }
        } else if (connectionType == ProductConnectionStatus.ConnectionType.CHARGING && statusCode) {
            // Charging label and the formatted battery level are joined with no separator added
            // here; the status is fetched again from the manager rather than from
            // connectionStatusForProduct.
            String chargingText = SoldatixConnectApplication.getAppContext().getString(R.string.charging)
                    + ProductStatusDataManager.ConnectionStatusManager.getInstance()
                    .getConnectionStatusForProduct(mIprId).getBatteryLevelFormattedText();

            mNotConnectedStatusTextView.setText(chargingText);
            mNotConnectedStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrassGreen));
            mLastConnectedLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mProductStatusImageView.setVisibility(View.GONE);
        } else {
            mNotConnectedStatusTextView.setText(getString(R.string.not_connected));
            mNotConnectedStatusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWarmGrey));
            // The last-connected row needs three things: a cached status, a phone network
            // connection and a non-empty timestamp. Without any one of them the row is hidden.
            if (connectionStatusForProduct != null && CommonUtils.isDeviceConnected()
                    && !TextUtils.isEmpty(connectionStatusForProduct.getTimestamp())) {
                mLastConnectedLayout.setVisibility(View.VISIBLE);

                String lastConnectedTime = mProductOverviewHelper.getLastConnectedTime(connectionStatusForProduct.getTimestamp());
                mLastConnectedTextValue.setText(lastConnectedTime);
            } else {
                mLastConnectedLayout.setVisibility(View.GONE);
            }
            mProductStatusImageView.setVisibility(View.GONE);
            // In the not-connected state, statusCode alone decides whether the dot progress bar
            // shows.
            if (statusCode) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }
        // Every status update also rebuilds the alarm and maintenance cards and redraws the grid.
        refreshAlarmAndMaintenanceData();
    }

    @Override
    public void onDestroy() {

        // Cleanup is tied to the data topic; a product without one skips both helper and card
        // cleanup.
        if (!TextUtils.isEmpty(mDataTopic)) {
            try {
                mProductOverviewHelper.cleanUp();
                // Only views currently attached to the RecyclerView are visited. Any exception,
                // such as a failed holder cast, is logged and swallowed, so super.onDestroy still
                // runs.
                int childCount = mRecyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    OverviewCardViewHolder holder = (OverviewCardViewHolder) mRecyclerView
                            .getChildViewHolder(mRecyclerView.getChildAt(i));
                    holder.cleanUp();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCardClicked(OverviewCard overviewCard, RecyclerView.ViewHolder viewHolder) {
        // Link is read here but only used by the final branch for other card types.
        String link = overviewCard.getLink();

        // Alarm, maintenance and FOTA cards are matched by card type; every other card is
        // dispatched by its link prefix below.
        if (overviewCard.getCardType().equals("alarm_card_type")) {
            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
            }
            AlarmDetailsFragment fragment = AlarmDetailsFragment.getInstance();
            Bundle bundle = new Bundle();
            // Alarm details receive the card's alarm status under the "alarm_data" key.
            bundle.putSerializable("alarm_data", ((AlarmOverviewCard) overviewCard).getProductAlarmStatus());
            fragment.setArguments(bundle);
            mFragmentInteractionListener.loadNewFragment(fragment, null);
        } else if (overviewCard.getCardType().equals("maintenance_card_type")) {
            // Maintenance needs network; without it the offline screen is shown and nothing else
            // opens.
            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
                return;
            }
            MaintenanceOverviewCard maintenanceOverviewCard = (MaintenanceOverviewCard) overviewCard;
            ProductMaintenanceData selectedMaintenanceData = maintenanceOverviewCard.getSelectedMaintenanceData();
            showMaintenanceScreen(selectedMaintenanceData);

        } else if (overviewCard.getCardType().equals("fota_card_type")) {
            // FOTA card Navigation
            handleFotaCardClick();
        } else {
            // The link is split on colons. For example, "HISTORY:abc" gives linkType "HISTORY",
            // and "abc" later becomes the PATH_SEGMENT argument.
            String[] linkArray = link.split(":");
            String linkType = linkArray[0];

            // A link type not listed here does nothing.
            switch (linkType) {

                case "IDENTIFY_DEVICE" : {
                    // Identify is sent only for clickable cards, then a C8 holder updates its own
                    // UI for the click.
                    if (OverviewCardHelper.isCardClickable(overviewCard)) {
                        mProductOverviewHelper.sendMQTTIdentifyCommand();

                        if (viewHolder instanceof C8CardTypeViewHolder) {
                            ((C8CardTypeViewHolder) viewHolder).updateCardUIOnClick("IDENTIFY_DEVICE");
                        }
                    }
                }
                break;

                case "LOCK": {
                    if (OverviewCardHelper.isCardClickable(overviewCard)) {
                        handleLockCardClick(viewHolder);
                    }
                }
                break;

                case "USED_WITH": {
                    // For USED_WITH the card data is read from the C7 holder itself; other holder
                    // types do nothing.
                    if (viewHolder instanceof C7CardTypeViewHolder) {
                        C7OverviewCard iprCardData = (C7OverviewCard) ((C7CardTypeViewHolder) viewHolder).getCardData();

                        // Check Unpaired
                        if (!OverviewCardHelper.isCardClickable(iprCardData)) {
                            return;
                        }

                        // Check Valid card Data
                        if (!(iprCardData instanceof C7OverviewCard)
                                || (TextUtils.isEmpty(iprCardData.getLinkData()) || TextUtils.isEmpty(iprCardData.getCardMainEnum()))) {
                            return;
                        }

                        // The link data is an IPR id looked up among the current user's products;
                        // the parent activity is launched only if it is found.
                        Product pairedProduct = User.getCurrentUser().getUserProduct(iprCardData.getLinkData());
                        if (pairedProduct != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PRODUCT_OBJECT", pairedProduct);
                            mFragmentInteractionListener.launchParentActivity(bundle);
                        }
                    }
                }
                break;

                // The save-e info screen opens without any network or clickability check.
                case "ESAVE":
                    SaveEInfoFragment saveEInfoFragment = SaveEInfoFragment.getInstance();
                    mFragmentInteractionListener.loadNewFragment(saveEInfoFragment, null);
                    break;

                case "HISTORY": {

                    // Check Network
                    if (!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();
                    }

                    // HISTORY cards are cast to C3OverviewCard. A null or empty graph map means no
                    // history screen opens.
                    LinkedHashMap<String, String> graphValueMap = ((C3OverviewCard) overviewCard).getGraphValueMap();
                    if (graphValueMap != null && graphValueMap.size() != 0) {
                        HistoricalDataFragment historyFragment = HistoricalDataFragment.getInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("PATH_SEGMENT", linkArray[1]);
                        bundle.putString("IPR_ID", mProductInfoInteractionListener.getProduct()
                                .getIPRId());
                        bundle.putString("ARTICLE_NO", mProductInfoInteractionListener.getProduct()
                                .getArticleNumber());
                        bundle.putSerializable("GRAPH_VALUE_MAP", graphValueMap);
                        historyFragment.setArguments(bundle);
                        mFragmentInteractionListener.loadNewFragment(historyFragment, null);
                    }
                }
                break;

                // Both link types share the network check, but only TRACTOR_DASHBOARD launches an
                // activity, passing the product's connectable IPR ids.
                case "TRACTOR_DASHBOARD":
                case "CARD_DETAIL": {

                    // Check Network
                    if (!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();
                    }
                    if (linkType.equals("TRACTOR_DASHBOARD")) {
                        mFragmentInteractionListener.launchActivity(new Intent(getActivity(), RiderDashboardActivity.class)
                                .putStringArrayListExtra("CONNECTABLEIPRS", mProductInfoInteractionListener.getProduct().getConnectableIprIds()));
                    }
                }
                break;

                case "STATE_OF_CHARGE": {

                    // IPR id of the product this one is used with, from
                    // ProductUsedWithDataManager.
                    String usedWithIprId = ProductUsedWithDataManager.getInstance().getUsedWithProduct(mIprId);

                    // Check Valid card Data
                    if (overviewCard instanceof C2OverviewCard
                            && TextUtils.isEmpty(((C2OverviewCard) overviewCard).getCardMainData())) {
                        return;
                    }

                    // Check Network
                    if (CommonUtils.isDeviceConnected() && !TextUtils.isEmpty(usedWithIprId)) {
                        StateOfChargeDetailsFragment stateOfChargeDetailsFragment = StateOfChargeDetailsFragment.getInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("used_with_ipr_id", usedWithIprId);
                        stateOfChargeDetailsFragment.setArguments(bundle);
                        mFragmentInteractionListener.loadNewFragment(stateOfChargeDetailsFragment, null);
                    }
                }
                break;
            }
        }
    }

    private void showMaintenanceScreen(ProductMaintenanceData productMaintenanceData) {
        // mProduct comes from the base class. V1 opens details with no data, V2 receives the
        // selected maintenance entry, and any other version does nothing.
        switch (mProduct.getMaintenanceFlowVersion()) {
        case MAINTENANCE_FLOW_V1: {
            MaintenanceDetailsFragment maintenanceDetailsFragment = MaintenanceDetailsFragment.getInstance();
            mFragmentInteractionListener.loadNewFragment(maintenanceDetailsFragment, null);
        }
        break;

        case MAINTENANCE_FLOW_V2: {
            MaintenanceDetailsV2Fragment maintenanceDetailsFragment = MaintenanceDetailsV2Fragment.getInstance(productMaintenanceData);
            mFragmentInteractionListener.loadNewFragment(maintenanceDetailsFragment, null);
        }
        break;
        }
    }

    private void handleLockCardClick(RecyclerView.ViewHolder viewHolder) {

        Product product = mProductInfoInteractionListener.getProduct();

        // For ownership-capable products a non-owner gets the dialog and an analytics event, and
        // no lock command is sent.
        boolean isAntiTheftProduct = product.isSupportOwnership();
        boolean ownerCheck = product.isUserOwner();

        if (isAntiTheftProduct && !ownerCheck) {
            showUserNotOwnerDialog();
            // Add info to analytics
            AnalyticsManager.getInstance().sendEvent("lock_unlock_not_product_owner", null);
            return;
        }

        // The current locked status from the status manager is handed to the helper together with
        // the lock/unlock request.
        String currentStatus = ProductStatusDataManager.LockedStatusManager.getProductLockedStatus(mIprId);
        mProductOverviewHelper.sendMQTTLockUnlockCommand(currentStatus);

        // After sending, a C8 holder updates its card for the LOCK click.
        if (viewHolder instanceof C8CardTypeViewHolder) {
           ((C8CardTypeViewHolder) viewHolder).updateCardUIOnClick("LOCK");
        }
    }

    private void showUserNotOwnerDialog() {
        // Single-button dialog with no negative label; both listener callbacks are empty.
        AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.ownership_anti_theft_system),
                getString(R.string.ownership_only_registered_owner_lock_unlock),
                getString(R.string.ok), null,
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                    }

                    @Override
                    public void onNegativeActionClick() {
                    }
                }).show();
    }

    private void handleFotaCardClick() {

        // FOTA proceeds only when the cached status type is "CONNECTED", compared ignoring case,
        // and the phone is online; otherwise the click is ignored.
        ProductConnectionStatus connectionStatusForProduct = ProductStatusDataManager.ConnectionStatusManager.getInstance()
                .getConnectionStatusForProduct(mIprId);
        if (connectionStatusForProduct != null
                && connectionStatusForProduct.getDataType().equalsIgnoreCase("CONNECTED")
                && CommonUtils.isDeviceConnected()) {
            ProductFotaStatus connectionFotaStatusForProduct = ProductStatusDataManager.FotaStatusManager.getInstance()
                    .getFotaStatusForProduct(mIprId);

            // Three FOTA status types count as an available update; any other type means none is
            // available.
            String dataType = connectionFotaStatusForProduct.getDataType();
            boolean isUpdateAvailable = dataType.equalsIgnoreCase("FIRMWARE_UPDATE_AVAILABLE")
                    || dataType.equalsIgnoreCase("SOFTWARE_DOWNLOAD_AVAILABLE")
                    || dataType.equalsIgnoreCase("RESUME_FIRMWARE_DOWNLOAD");

            // navigate to FOTA screen if its Bluetooth connected or we have no updates available
            if (mIsConnectedViaBluetooth || !isUpdateAvailable) {
                Intent fotaSoftwareUpdateActivity = new Intent(getActivity(), FotaSoftwareUpdateActivity.class);
                fotaSoftwareUpdateActivity.putExtra("IprId", mIprId);
                mFragmentInteractionListener.launchActivity(fotaSoftwareUpdateActivity);

            } else {
                // If we have updates available we show the remotely connected dialog.
                if (!CommonUtils.isDeviceConnected()) {
                    mFragmentInteractionListener.showOfflineScreen();
                } else {
                    showRemotelyConnectedDialog();
                }
            }
        }
    }

    private void showRemotelyConnectedDialog() {
        // Tells the user the product is remotely connected and needs a direct connection; both
        // dialog actions are empty.
        AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.fota_remotely_connected),
                getString(R.string.fota_need_directly_connected),
                getString(R.string.ok), null,
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Do Nothing
                    }

                    @Override
                    public void onNegativeActionClick() {
                    }
                }).show();
    }


    @Override
    public void onProductStatusUpdate(ProductStatus productStatus) {

        // Connection changes refresh the alarm card and redraw; FOTA changes only redraw; other
        // status kinds are ignored.
        if (productStatus instanceof ProductConnectionStatus) {
            refreshAlarmData();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (productStatus instanceof ProductFotaStatus) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Alarm card, then maintenance card, then a single redraw of the grid.
     */
    private void refreshAlarmAndMaintenanceData() {
        refreshAlarmData();
        refreshMaintenanceData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refreshAlarmData() {
        // The card from getInstance gets the product id and the latest alarm status from the
        // manager before being handed to the adapter.
        AlarmOverviewCard alarmCardData = AlarmOverviewCard.getInstance();
        alarmCardData.setIPRId(mIprId);
        alarmCardData.setProductAlarmStatus(ProductStatusDataManager.AlarmStatusManager.getInstance()
                .getAlarmStatusForProduct(mIprId));
        if (mAdapter != null) {
            mAdapter.updateAlarmCard(alarmCardData);
        }
    }

    private void refreshMaintenanceData() {
        MaintenanceOverviewCard maintenanceCardData = MaintenanceOverviewCard.getInstance();
        maintenanceCardData.setIPRId(mIprId);
        // Maintenance entries come from the product held by the interaction listener.
        maintenanceCardData.setProductMaintenenceData(mProductInfoInteractionListener.getProduct().getMaintenanceDataList());

        if (mAdapter != null) {
            mAdapter.updateMaintenanceCard(maintenanceCardData);
        }
    }

    @Override
    public void onGetAlarmDetailsSuccess(List<AlarmDetails> alarmDetailsList) {
        // A callback arriving after the fragment lost its activity is ignored.
        if (getActivity() == null) {
            return;
        }

        refreshAlarmData();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAlarmDetailsFail() {
        // On failure only the progress dialog is hidden; cards keep their previous data.
        hideProgressDialog();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // A network change refreshes just the maintenance card, then redraws.
        refreshMaintenanceData();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void listenForScrollChange(boolean shouldListen) {
        // Before views are bound there is nothing to observe, so the call is a no-op.
        if (mContentScrollView == null) {
            return;
        }
        // The same listener instance is added and removed, which lets the removal match the
        // earlier add.
        if (shouldListen) {
            mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);
        } else {
            mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
        }
    }

    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Elevation is on whenever the content is scrolled away from the top. A scrollY of 0
            // means flat, and anything above 0 means raised.
            mOnUiInteractionListener.setElevation(mContentScrollView.getScrollY() > 0);
        }
    };

    @Override
    public String getFragmentTag() {
        // This fragment supplies no tag and returns null.
        return null;
    }

    @Override
    public void refreshOverviewScreen() {
        // An external refresh rebuilds the alarm and maintenance cards the same way a status
        // update does.
        refreshAlarmAndMaintenanceData();
    }
}
