/*
 * Tracks DeviceEntry objects keyed by IprId and drives each device's connection state. After a
 * state or RSSI change it passes the DeviceData to DeviceDataRegistry, which notifies the gateway.
 * The first entry stored for an IprId is kept, and later entries only supply their BluetoothDevice
 * and RSSI. Every lookup first purges stale entries and disconnects their BLE connection. All map
 * access runs under devicesLockObject, and DeviceDataRegistry is called after that lock is
 * released.
 */
package com.ralravo.dss.husqiot.gateway.device;

import com.ralravo.dss.husqiot.gateway.api.BleGateway;
import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceRegistry {

    private final static String TAG = "DeviceRegistry";
    private final Logger LOG = LoggerFactory.getLogger(DeviceRegistry.class);

    private final Map<IprId, DeviceEntry> devices = new HashMap<>();
    private final Object devicesLockObject = new Object();
    private final DeviceDataRegistry deviceDataRegistry;

    private final BleGateway bleGateway;

    public DeviceRegistry(BleGateway bleGateway, DeviceDataRegistry deviceDataRegistry) {
        this.deviceDataRegistry = deviceDataRegistry;
        this.bleGateway = bleGateway;
    }

    /**
     * The caller must hold devicesLockObject. An entry is stale when its timestamp is older than
     * the lifetime and its state is SCANNED, CONNECT_FAILED or DEAD, so CONNECTING and CONNECTED
     * entries are kept however old they are. The two deadlines are computed the same way.
     */
    private void removeStaleEntries() {
        List<DeviceEntry> staleList = new ArrayList<>();

        long now = new Date().getTime();

        for (DeviceEntry entry : devices.values()) {

            final long timeoutTime = bleGateway.getScanMode().getDeviceLifetime();
            final long timeoutTimeSCANNED = entry.getDeviceData().getTimestamp() + timeoutTime;
            final long timeoutTimeCONN_FAILED = entry.getDeviceData().getTimestamp() + timeoutTime;

            if ( (now > timeoutTimeSCANNED && entry.getDeviceData().getConnectionState() == DeviceData.State.SCANNED)
                    || (now > timeoutTimeCONN_FAILED && entry.getDeviceData().getConnectionState() == DeviceData.State.CONNECT_FAILED)
                    || (now > timeoutTimeCONN_FAILED && entry.getDeviceData().getConnectionState() == DeviceData.State.DEAD) ) {
                staleList.add(entry);
            }
        }

        // Removal runs in a separate loop so the map is not changed while its values are being
        // iterated.
        for (DeviceEntry entry : staleList) {
            entry.disconnectBle();
            getAndRemove(entry);
        }
    }

    /**
     * If an entry is already stored, the passed entry is ignored, so callers must read data from
     * the returned entry.
     */
    private DeviceEntry getExistingOrAdd(DeviceEntry entry) {
        IprId iprId = entry.getDeviceData().getIprId();

        DeviceEntry existingEntry = devices.get(iprId);

        if (existingEntry == null) {
            LOG.debug("{} Added {}", TAG, iprId);
            devices.put(iprId, entry);
            return entry;
        }

        return existingEntry;
    }

    /**
     * Removes whatever entry is stored under this entry's IprId, which may not be this exact
     * instance.
     */
    private void getAndRemove(DeviceEntry entry) {
        IprId iprId = entry.getDeviceData().getIprId();

        DeviceEntry existingEntry = devices.get(iprId);

        if (existingEntry != null) {
            LOG.debug("{} Removed {}", TAG, iprId);
            devices.remove(iprId);
        }
    }

    public DeviceEntry[] getAll() {
        synchronized (devicesLockObject) {
            removeStaleEntries();

            return
                    devices.values().toArray(new DeviceEntry[0]);
        }
    }

    public DeviceData[] getByStates(DeviceData.State... states) {
        List<DeviceData> rets = new ArrayList<>();

        synchronized (devicesLockObject) {
            removeStaleEntries();

            for (DeviceEntry entry: devices.values()) {
                if (ArrayUtils.contains(states,
                        entry.getDeviceData().getConnectionState())) {
                    rets.add(entry.getDeviceData());
                }
            }

            return rets.toArray(new DeviceData[0]);
        }
    }

    /**
     * A SCANNED result never replaces CONNECTING or CONNECTED; for example, with previous state
     * CONNECTED and new state SCANNED, the method returns without any update or notification. Any
     * other change, such as SCANNED to CONNECTING, is applied to the stored DeviceData with RSSI
     * taken from the incoming entry.
     */
    public void putWithState(DeviceEntry entry, DeviceData.State connectionState) {
        DeviceData deviceData;

        synchronized (devicesLockObject) {
            DeviceEntry existingEntry = getExistingOrAdd(entry);
            deviceData = existingEntry.getDeviceData();
            DeviceData.State prevState = deviceData.getConnectionState();

            if (
                    ( prevState == DeviceData.State.CONNECTING && connectionState == DeviceData.State.SCANNED)
                            || ( prevState == DeviceData.State.CONNECTED && connectionState == DeviceData.State.SCANNED)
            ) {
                // a scan result must not override a pending or active connection
                return;
            }
            // If the entry was just added, existingEntry is the incoming entry, so these setters
            // reassign its own values. setRssi refreshes the timestamp even when the state is
            // unchanged.
            existingEntry.setBluetoothDevice(entry.getBluetoothDevice());
            deviceData.setConnectionState(connectionState);
            deviceData.setRssi(entry.getDeviceData().getRssi());
        }

        deviceDataRegistry.update(deviceData);
    }

    /**
     * Unlike putWithState, no state guard applies here, and the entry is added if it is absent.
     */
    public void setRssiUpdated(DeviceEntry entry, int rssi) {
        DeviceData deviceData;

        synchronized (devicesLockObject) {
            entry = getExistingOrAdd(entry);
            deviceData = entry.getDeviceData();
            deviceData.setRssi(rssi);
        }

        deviceDataRegistry.update(deviceData);
    }

    public DeviceEntry getByIprId(IprId iprId) {
        DeviceEntry ret;

        synchronized (devicesLockObject) {
            removeStaleEntries();
            ret = devices.get(iprId);
        }

        return ret;
    }

    /**
     * Devices that are not stored are ignored and no notification is sent. CONNECTING becomes
     * CONNECT_FAILED and CONNECTED becomes DEAD. Other states stay as they are, but the update is
     * still sent.
     */
    public void putDisconnected(DeviceEntry entry) {
        DeviceData deviceData;

        synchronized (devicesLockObject) {
            DeviceEntry existing = devices.get(entry.getDeviceData().getIprId());
            if (existing == null) {
                return;
            }

            deviceData = existing.getDeviceData();
            if (deviceData.getConnectionState() == DeviceData.State.CONNECTING) {
                deviceData.setConnectionState(DeviceData.State.CONNECT_FAILED);
            } else if (deviceData.getConnectionState() == DeviceData.State.CONNECTED) {
                deviceData.setConnectionState(DeviceData.State.DEAD);
            }

            // Note, connection time is updated by DeviceData.setConnectionState() if entering CONNECTED or DEAD state.
        }

        deviceDataRegistry.update(deviceData);
    }

    /**
     * Disconnects and drops every entry that is not CONNECTED or CONNECTING, whatever its age. It
     * sends no notification and leaves DeviceDataRegistry unchanged.
     */
    public void removeNotConnected() {
        List<DeviceEntry> removed = new ArrayList<>();

        synchronized (devicesLockObject) {
            for (DeviceEntry entry: devices.values()) {
                if (DeviceData.State.CONNECTED != entry.getDeviceData().getConnectionState()
                        && DeviceData.State.CONNECTING != entry.getDeviceData().getConnectionState())
                    removed.add(entry);
            }

            for (DeviceEntry toRemove: removed) {
                toRemove.disconnectBle();
                devices.remove(toRemove.getDeviceData().getIprId());
            }

        }
    }

}
