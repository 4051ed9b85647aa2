/*
 * Connects the app to BLE products through one shared BleGateway. startScanningForProducts starts
 * the gateway with at most two connections and a one-minute connect timeout, and registers this
 * class as its whitelist. Gateway add and update callbacks go to handleBleDevice. It turns device
 * states into HVDevice events on the EventBus and analytics events, and it force-disconnects
 * connected devices the current user does not own. Scanning and listener registration are paired:
 * start registers the listener and stopScan unregisters it.
 */
package com.soldatix.connect.commons;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.offlinegateway.LocalLwm2mServer;
import com.ralravo.dss.husqiot.gateway.api.BleGateway;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayConfig;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayListener;
import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.api.Whitelist;
import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BleManager implements Whitelist {

    /**
     * Created lazily by getSharedInstance and never reset, so every caller in the process shares
     * one gateway.
     */
    private static BleManager mSharedInstance;
    private final BleGateway mBleGateway;
    /**
     * Passed to the gateway config, which caps simultaneous product connections at two.
     */
    private static final int MAX_CONNECTIONS = 2;
    /**
     * 60 * 1000 = 60000 ms, a one-minute connect timeout for the gateway config.
     */
    private static final int CONNECT_TIMEOUT_MILLISECS = 60 * 1000;
    /**
     * The endpoint provider lambda reads this field each time it runs, not at construction. A
     * listener set after getSharedInstance still reaches every LocalLwm2mServer created later;
     * until one is set, those servers get null.
     */
    private LocalLwm2mServer.Listener mOfflineSupportListener;

    /**
     * Both added and updated devices go through the same state handling; removals and error codes
     * are ignored.
     */
    private HqvBleGatewayListener mHqvBleGatewayListener = new HqvBleGatewayListener() {
        @Override
        public void onDeviceAdded(DeviceData deviceData) {
            handleBleDevice(deviceData);
        }

        @Override
        public void onDeviceUpdated(DeviceData deviceData) {
            handleBleDevice(deviceData);
        }

        @Override
        public void onDeviceRemoved(DeviceData deviceData) {
        }

        @Override
        public void onError(int errorCode, String message) {
        }
    };

    /**
     * Only three states lead to action and any other state is ignored. An unowned CONNECTED device
     * is disconnected with no event. A DEAD device posts DISCONNECTED only when the user owns it.
     * SCANNED is posted without an ownership check.
     */
    private void handleBleDevice(DeviceData deviceData) {
        // The UUID string is both the key for the user's product lookups and the id carried by the
        // posted event.
        String connectedDeviceUUID = deviceData.getIprId().uuid().toString();
        if (deviceData.getConnectionState() == DeviceData.State.CONNECTED) {
            if(!User.getCurrentUser().isUserProduct(connectedDeviceUUID)) {
                // Disconnect it.. only if user is not a member of this product
                mBleGateway.forceDisconnect(new IprId(UUID.fromString(connectedDeviceUUID)));
                // Returning here skips both the CONNECTED event and the analytics event for the
                // unowned device.
                return;
            }
            EventBus.getDefault().post(new HVDevice(connectedDeviceUUID, BleDeviceStatus.CONNECTED));
            sendProductConnectedAnalyticsEvent("bluetooth_connected", connectedDeviceUUID);
        } else if (deviceData.getConnectionState() == DeviceData.State.DEAD) {
            if (User.getCurrentUser().isUserProduct(connectedDeviceUUID)) {
                EventBus.getDefault().post(new HVDevice(connectedDeviceUUID, BleDeviceStatus.DISCONNECTED));
                sendProductConnectedAnalyticsEvent("bluetooth_disconnected", deviceData.getIprId().uuid().toString());
            }
        } else if (deviceData.getConnectionState() == DeviceData.State.SCANNED) {
            EventBus.getDefault().post(new HVDevice(connectedDeviceUUID, BleDeviceStatus.SCANNED));
        }
    }

    /**
     * Builds a fresh list on each call from the gateway's current devices, keeping only those in
     * CONNECTED state; an empty gateway yields an empty list.
     */
    private List<DeviceData>getConnectedDevices() {
        DeviceData[] devices = mBleGateway.getDevices();
        List<DeviceData> connectedDevices = new ArrayList<>();

        for (DeviceData device: devices) {
            if (device.getConnectionState() == DeviceData.State.CONNECTED) {
                connectedDevices.add(device);
            }
        }

        return connectedDevices;
    }

    /**
     * Send analytics event for bluetooth based on eventName
     *
     * @param eventName String representing the event as either "bluetooth_connected" or "bluetooth_disconnected".
     */
    private void sendProductConnectedAnalyticsEvent(String eventName, String connectedDeviceUUID) {
        // Returns early when no product is found for the UUID, so no analytics event is sent.
        Product connectedProduct = User.getCurrentUser().getUserProduct(connectedDeviceUUID);
        if (connectedProduct == null) {
            return;
        }

        String modelNumber = connectedProduct.getModelNumber();
        // A null or empty model number sends nothing, because every event carries "model_id".
        if (!TextUtils.isEmpty(modelNumber)) {
            Bundle bundle = new Bundle();
            bundle.putString("model_id", modelNumber);
            AnalyticsManager.getInstance().sendEvent(eventName, bundle);
        }
    }

    /**
     * Private, so the only way to get a gateway is through getSharedInstance.
     */
    private BleManager() {
        // The application context keeps the long-lived gateway tied to no single activity.
        mBleGateway = new BleGateway(SoldatixConnectApplication.getAppContext());
        // Without internet a product is bridged to a local LwM2M server of its own, which reports its
        // registration to the offline support listener.
        mBleGateway.setLocalEndpointProvider(iprId -> NetworkStateManager.isConnectedToNetwork()
                ? new ArrayList<ConnectionEndpoint>()
                : new ArrayList<ConnectionEndpoint>(Collections.singletonList(
                        new LocalLwm2mServer(iprId.uuid().toString(), mOfflineSupportListener).getEndpoint())));
    }

    /**
     * Servers built before this call keep whatever listener was current when they were created.
     */
    public void setOfflineSupportListener(LocalLwm2mServer.Listener listener) {
        mOfflineSupportListener = listener;
    }

    /**
     * The first call builds the gateway and installs the endpoint provider; later calls return
     * that same instance.
     */
    public static BleManager getSharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new BleManager();
        }
        return mSharedInstance;
    }

    /**
     * The config is rebuilt on every call but used only when Bluetooth is on and the gateway is
     * not STARTED. Repeated calls while it runs do nothing, and the listener is registered once
     * per start.
     */
    public void startScanningForProducts() {
        // Start a scan to look for product.
        HqvBleGatewayConfig config = new HqvBleGatewayConfig.Builder(SoldatixConnectApplication.getAppContext())
                .withHusqiotApi("live", "v1")
                .withUserAgent("Soldatix Connect")
                .withMaxConnections(MAX_CONNECTIONS)
                .withConnectTimeout(CONNECT_TIMEOUT_MILLISECS)
                .withWhitelist(this)
                .build();
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off nothing starts, and nothing here retries.
        if (btAdapter.isEnabled() && !BleGateway.State.STARTED.equals(mBleGateway.getState())) {
            mBleGateway.start(config);
            mBleGateway.registerListener(mHqvBleGatewayListener);
        }
    }

    /**
     * This is the gateway's whitelist callback. It keeps only devices whose UUID is one of the
     * current user's products, in the order given, and does no sorting. An empty input gives an
     * empty array.
     */
    @Override
    public DeviceData[] filterAndSort(DeviceData[] deviceData) {
        List<DeviceData> deviceDataList = new ArrayList<DeviceData>();
        for (DeviceData device : deviceData) {
            UUID iprId = device.getIprId().uuid();
            String connectedProductId = iprId.toString();
            if (User.getCurrentUser().isUserProduct(connectedProductId)) {
                deviceDataList.add(device);
            }
        }
        return deviceDataList.toArray(new DeviceData[deviceDataList.size()]);

    }

    /**
     * Returns true as soon as any connected device's UUID appears in the product's connectable IPR
     * ids. It returns false when nothing is connected.
     */
    public boolean isProductConnected(Product product) {
        String connectedDeviceUUID;
        List<DeviceData> connectedDevices = getConnectedDevices();
        for (DeviceData device: connectedDevices) {
            connectedDeviceUUID = device.getIprId().uuid().toString();

            // Check if that connection is for the active product
            if (product.getConnectableIprIds().contains(connectedDeviceUUID)) {
                return true;
            }
        }

        return false;
    }

    public void stopScan() {
        // Stops only a STARTED gateway, then unregisters the listener that
        // startScanningForProducts registered.
        if (mBleGateway != null && BleGateway.State.STARTED.equals(mBleGateway.getState())) {
            mBleGateway.stop();
            mBleGateway.unregisterListener(mHqvBleGatewayListener);
        }
    }

    /**
     * Each string must parse as a UUID. UUID.fromString throws IllegalArgumentException otherwise,
     * which aborts the remaining disconnects.
     */
    public void disconnectProduct(ArrayList<String> connectableIPRs) {
        for (String iprId : connectableIPRs) {
            mBleGateway.forceDisconnect(new IprId(UUID.fromString(iprId)));
        }
    }

    /**
     * Posted on the EventBus for subscribers, carrying the device UUID string and its status.
     */
    public static class HVDevice {

        private String mIprID;
        private BleDeviceStatus mStatus;

        HVDevice(String iprID, BleDeviceStatus status) {
            this.mIprID = iprID;
            this.mStatus = status;
        }

        public String getIprID() {
            return mIprID;
        }

        public void setIprID(String mIprID) {
            this.mIprID = mIprID;
        }

        public BleDeviceStatus getStatus() {
            return mStatus;
        }

        public void setStatus(BleDeviceStatus mStatus) {
            this.mStatus = mStatus;
        }
    }

    /**
     * Maps the gateway states SCANNED, CONNECTED and DEAD, in that order.
     */
    public enum BleDeviceStatus {
        SCANNED,
        CONNECTED,
        DISCONNECTED
    }
}
