/*
 * Drives the overview screen of one product: it builds the card list, works out the connection
 * label, sends lock and identify commands, and reacts to status events on the main thread. Calls
 * go in order: init registers on the event bus, start subscribes to the product's data topic and
 * builds the cards, and cleanUp undoes both; stop does nothing. start puts the alarm, FOTA and
 * maintenance cards ahead of the product's own cards and hands the list to the interactor. Alarm
 * details arrive later through the GetAlarmDetailsRequest listener callbacks. Every event handler
 * first filters status events by the product's IPR id.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.os.Handler;
import android.util.Log;

import com.soldatix.connect.base.WebSocketManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.TotalRuntimeDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails.GetAlarmDetailsRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.FotaOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductOverviewHelper implements GetAlarmDetailsRequest.GetAlarmDetailsRequestListener {

    /**
     * Insert positions used by start. Cards are added in ascending index order, so each index is
     * valid when it is used: an empty list becomes [alarm, fota, maintenance], and [a, b] becomes
     * [alarm, fota, maintenance, a, b].
     */
    static final int CARD_INDEX_ALARM = 0;
    private static final int CARD_INDEX_FOTA = 1;
    static final int CARD_INDEX_MAINTENANCE = 2;
    private static final String TAG = "ProductOverviewHelper";
    private Product mProduct;
    private ProductOverviewInteractor mProductOverviewInteractor;
    /**
     * Maps a card type to that card's MQTT update ids and is filled in start; if two cards share a
     * type, the ids of the later card win.
     */
    private HashMap<String, List<String>> mqttIdsMap = new HashMap<>();

    public ProductOverviewHelper(ProductOverviewInteractor interactor, Product product) {
        mProductOverviewInteractor = interactor;
        mProduct = product;
    }

    /**
     * Must be paired with cleanUp, which unregisters; EventBus rejects registering the same object
     * twice.
     */
    public void init() {
        // Register to event bus to receive product status updates.
        EventBus.getDefault().register(this);
    }

    public void start() {
        // This subscription is matched by the unsubscribe in cleanUp.
        WebSocketServiceProvider.getInstance().subscribeToDataTopic(mProduct);

        try {
            List<OverviewCard> overviewCards = mProduct.getOverviewCardData();
            // A product with no card data still gets the three fixed cards.
            if (overviewCards == null) {
                overviewCards = new ArrayList<>();
            }
            for (OverviewCard card : overviewCards) {
                mqttIdsMap.put(card.getCardType(), card.getMQTTUpdateIds());
            }

            // Each fixed card comes from getInstance and gets this product's IPR id and current
            // status before it is inserted.
            AlarmOverviewCard alarmOverviewCard = AlarmOverviewCard.getInstance();
            alarmOverviewCard.setIPRId(mProduct.getIPRId());
            ProductAlarmStatus alarmStatus = ProductStatusDataManager.AlarmStatusManager.getInstance().getAlarmStatusForProduct(mProduct.getIPRId());
            alarmOverviewCard.setProductAlarmStatus(alarmStatus);
            overviewCards.add(CARD_INDEX_ALARM, alarmOverviewCard);

            // Details are requested only when a status exists but carries no details list yet. The
            // result comes back through onGetAlarmDetailsRequestSuccess or
            // onGetAlarmDetailsRequestFail.
            if (alarmStatus != null && alarmStatus.getAlarmDetailsList() == null) {
                getAlarmDetails(alarmStatus);
            }

            FotaOverviewCard fotaOverviewCard = FotaOverviewCard.getInstance();
            fotaOverviewCard.setIPRId(mProduct.getIPRId());
            fotaOverviewCard.setProductFotaStatus(ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusForProduct(mProduct.getIPRId()));
            overviewCards.add(CARD_INDEX_FOTA, fotaOverviewCard);

            MaintenanceOverviewCard maintenanceCard = MaintenanceOverviewCard.getInstance();
            maintenanceCard.setIPRId(mProduct.getIPRId());
            maintenanceCard.setProductMaintenenceData(mProduct.getMaintenanceDataList());
            overviewCards.add(CARD_INDEX_MAINTENANCE, maintenanceCard);

            mProductOverviewInteractor.initCardLayout(overviewCards);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Maps the stored connection data type, compared case-insensitively, to a ConnectionType. A
     * missing status or any other value, such as "DISCONNECTED", gives NOT_CONNECTED. Every branch
     * also passes the current socket state and whether BLE has this product connected.
     */
    void updateLastConnectedStatus() {
        ProductConnectionStatus productConnectionStatus = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(mProduct.getIPRId());
        boolean bleConnected = BleManager.getSharedInstance().isProductConnected(mProduct);

        if (productConnectionStatus != null && productConnectionStatus.getDataType().equalsIgnoreCase("CONNECTED")) {
            mProductOverviewInteractor.updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType.CONNECTED, WebSocketServiceProvider.getInstance().isSocketConnected(), bleConnected);
        } else if (productConnectionStatus != null && productConnectionStatus.getDataType().equalsIgnoreCase("CHARGING")) {
            mProductOverviewInteractor.updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType.CHARGING, WebSocketServiceProvider.getInstance().isSocketConnected(), bleConnected);
        } else if (productConnectionStatus != null && productConnectionStatus.getDataType().equalsIgnoreCase("BT_CONNECTED")) {
            mProductOverviewInteractor.updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType.BT_CONNECTED, WebSocketServiceProvider.getInstance().isSocketConnected(), bleConnected);
        } else {
            mProductOverviewInteractor.updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType.NOT_CONNECTED, WebSocketServiceProvider.getInstance().isSocketConnected(), bleConnected);
        }
    }

    public void stop() {
        // do nothing
    }

    /**
     * Parses the timestamp string, takes its distance from now in milliseconds, and formats that
     * duration for display.
     */
    String getLastConnectedTime(String lastConnectedTimeInString) {
        long timeDifference = CommonUtils.getTimeDifferenceFromNowInMillis(CommonUtils.getDateFromString(lastConnectedTimeInString));
        return CommonUtils.getFormattedTimeForLastConnected(timeDifference);
    }

    /**
     * Sends the opposite of the current state: "LOCKED", in any case, sends UNLOCK, and any other
     * non-null value sends LOCK. A null state sends nothing.
     */
    void sendMQTTLockUnlockCommand(String mCurrentLockState) {
        if (mCurrentLockState == null)
            return;

        ProductLockUnlockRequest productLockUnlockRequest = new ProductLockUnlockRequest();
        if (mCurrentLockState.equalsIgnoreCase("LOCKED")) {
            productLockUnlockRequest.toggleLockUnlockProduct("UNLOCK", mProduct.getIPRId());
        } else {
            productLockUnlockRequest.toggleLockUnlockProduct("LOCK", mProduct.getIPRId());
        }
    }

    void sendMQTTIdentifyCommand() {
        ProductIdentifyRequest productIdentifyRequest = new ProductIdentifyRequest();
        productIdentifyRequest.identifyProduct(mProduct.getIPRId());
    }

    /**
     * Undoes init and start; after this the helper gets no further events.
     */
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
        WebSocketServiceProvider.getInstance().unSubscribeToDataTopic(mProduct);
    }

    /**
     * Alarm events for other products are ignored. Each matching event starts a new details
     * request instead of updating the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductAlarmStatus productAlarmStatus) {
        if (productAlarmStatus.getIprId().equals(mProduct.getIPRId())) {
            getAlarmDetails(productAlarmStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductConnectionStatus productConnectionStatus) {
        // The status is forwarded first, and then the label is recomputed from
        // ConnectionStatusManager and the current socket and BLE states.
        if (productConnectionStatus.getIprId().equals(mProduct.getIPRId())) {
            mProductOverviewInteractor.onProductStatusUpdate(productConnectionStatus);
            updateLastConnectedStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductFotaStatus productFotaStatus) {
        if (productFotaStatus.getIprId().equals(mProduct.getIPRId())) {
            mProductOverviewInteractor.onProductStatusUpdate(productFotaStatus);
            // An UPDATE_SUCCESS status is shown at once, and 5000 ms later it is rewritten to
            // FIRMWARE_DONE, stored and shown again. The match here is case-sensitive. Because the
            // event arrives on the main thread, the new Handler posts the delayed step back to
            // that same thread.
            if (productFotaStatus.getDataType().equals("UPDATE_SUCCESS")) {
                new Handler().postDelayed(() -> {
                    productFotaStatus.setDataType("FIRMWARE_DONE");
                    ProductStatusDataManager.FotaStatusManager.getInstance().updateFotaStatus(productFotaStatus.getIprId(), productFotaStatus);
                    mProductOverviewInteractor.onProductStatusUpdate(productFotaStatus);
                }, 5000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketManager.WebSocketConnectionUpdate webSocketStatusUpdate) {
        // Socket state feeds every branch of the label, so any socket connection change
        // re-evaluates it.
        updateLastConnectedStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent mqttCardDataUpdateEvent) {
        // Runtime data is only saved here; the UI is not notified.
        TotalRuntimeDataManager.INSTANCE.saveRuntimeOfProduct(mqttCardDataUpdateEvent);
    }

    private void getAlarmDetails(ProductAlarmStatus productAlarmStatus) {
        GetAlarmDetailsRequest getAlarmDetailsRequest = new GetAlarmDetailsRequest(productAlarmStatus);
        // This helper is passed as the listener, so the outcome comes back to the two callbacks
        // below.
        getAlarmDetailsRequest.getAlarmDetails(this, mProduct.getModelNumber());
    }

    @Override
    public void onGetAlarmDetailsRequestSuccess(List<AlarmDetails> alarmDetailsList) {
        // The details are stored in the manager before the UI is told, so anything that reads the
        // manager afterwards sees the new list.
        ProductStatusDataManager.AlarmStatusManager.getInstance().updateAlarmDetailsData(mProduct.getIPRId(), alarmDetailsList);
        mProductOverviewInteractor.onGetAlarmDetailsSuccess(alarmDetailsList);
    }

    @Override
    public void onGetAlarmDetailsRequestFail() {
        // A failure only notifies the UI; nothing stored is changed.
        mProductOverviewInteractor.onGetAlarmDetailsFail();
    }
}
