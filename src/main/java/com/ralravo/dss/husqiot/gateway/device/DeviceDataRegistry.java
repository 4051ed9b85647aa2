/*
 * Keeps the DeviceData entries keyed by IprId and tells the gateway when an entry is added,
 * updated or removed. Stale entries are purged on a timer that reschedules itself, with its delay
 * taken from the gateway's scan mode. They are also purged at the start of every lookup, so a
 * lookup never returns an expired entry. Map access happens under devicesLockObject, and the
 * gateway callbacks run after that lock is released.
 */
package com.ralravo.dss.husqiot.gateway.device;

import com.soldatix.iotgatewaylib.internal.common.ScanModeUtil;
import com.ralravo.dss.husqiot.gateway.api.BleGateway;
import com.ralravo.dss.husqiot.gateway.api.IprId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

public class DeviceDataRegistry {

    private final Map<IprId, DeviceData> devices = new HashMap<>();
    private final Object devicesLockObject = new Object();
    private final BleGateway gateway;
    private final ScheduledExecutorService scheduledExecutorService;


    public DeviceDataRegistry(BleGateway gateway, ScheduledExecutorService scheduledExecutorService) {
        this.gateway = gateway;
        this.scheduledExecutorService = scheduledExecutorService;

        scheduleRemoveStaleEntries();
    }

    private void scheduleRemoveStaleEntries() {
        scheduledExecutorService.schedule(() -> scheduledRemoveStaleEntries(),
                ScanModeUtil.deviceDataRegistryPurgeInterval(gateway.getScanMode()),
                TimeUnit.MILLISECONDS);
    }

    /**
     * The finally block reschedules the purge even if purging or a removal callback throws, so a
     * single failure does not stop future purges.
     */
    private void scheduledRemoveStaleEntries() {
        try {
            List<DeviceData> ret;

            synchronized (devicesLockObject) {
                ret = removeStaleEntries();
            }

            deviceDataRemoved(ret);
        } finally {
            scheduleRemoveStaleEntries();
        }
    }

    private void deviceDataRemoved(List<DeviceData> ret) {
        for (DeviceData deviceData : ret) {
            gateway.deviceDataRemoved(deviceData);
        }
    }


    /**
     * The caller must hold devicesLockObject. An entry is stale when its timestamp is older than
     * the device lifetime and it is neither CONNECTING nor CONNECTED. For example, with a lifetime
     * of 10000 ms, a timestamp of 1000 and now at 11001, a SCANNED entry is removed but a
     * CONNECTED one is kept.
     */
    private List<DeviceData> removeStaleEntries() {
        List<DeviceData> toRemove = new ArrayList<>();

        long now = new Date().getTime();

        for (DeviceData deviceData : devices.values()) {
            if (now > deviceData.getTimestamp() + gateway.getScanMode().getDeviceLifetime())
            if (deviceData.getConnectionState() != DeviceData.State.CONNECTING && deviceData.getConnectionState() != DeviceData.State.CONNECTED) {
                toRemove.add(deviceData);
            }
        }

        // Removal happens in a second loop because removing from the map while iterating its
        // values would throw ConcurrentModificationException.
        for (DeviceData deviceData : toRemove) {
            devices.remove(deviceData.getIprId());
        }

        return toRemove;
    }

    /**
     * Returns a snapshot array, so later map changes do not affect a caller that is iterating it.
     */
    public DeviceData[] getAll() {
        List<DeviceData> ret;
        DeviceData[] ret2;

        synchronized (devicesLockObject) {
            ret = removeStaleEntries();
            ret2 = devices.values().toArray(new DeviceData[0]);
        }

        deviceDataRemoved(ret);

        return ret2;
    }

    /**
     * Matches by membership in the given states, so passing no states returns an empty array.
     */
    public DeviceData[] getByStates(DeviceData.State... states) {
        List<DeviceData> rets = new ArrayList<>();
        List<DeviceData> stale;
        DeviceData[] ret;

        synchronized (devicesLockObject) {
            stale = removeStaleEntries();

            for (DeviceData deviceData : devices.values()) {
                if (ArrayUtils.contains(states, deviceData.getConnectionState())) {
                    rets.add(deviceData);
                }
            }

            ret = rets.toArray(new DeviceData[0]);
        }

        deviceDataRemoved(stale);

        return ret;
    }

    /**
     * Replaces any earlier DeviceData stored under the same IprId. The added or updated callback
     * is chosen by whether the key existed before the put.
     */
    public void update(DeviceData deviceData) {
        boolean deviceAlreadyExists;

        synchronized (devicesLockObject) {
            deviceAlreadyExists = devices.containsKey(deviceData.getIprId());
            devices.put(deviceData.getIprId(), deviceData);
        }

        if (deviceAlreadyExists) {
            gateway.deviceDataUpdated(deviceData);
        } else {
            gateway.deviceDataAdded(deviceData);
        }
    }

    public DeviceData getByIprId(IprId iprId) {
        DeviceData ret;
        List<DeviceData> stale;

        synchronized (devicesLockObject) {
            stale = removeStaleEntries();
            ret = devices.get(iprId);
        }

        deviceDataRemoved(stale);

        return ret;
    }

    /**
     * Removes every entry that is not CONNECTED or CONNECTING, whatever its age, and reports each
     * removed entry to the gateway after the lock is released.
     */
    public void removeNotConnected() {
        List<DeviceData> removed = new ArrayList<>();

        synchronized (devicesLockObject) {
            for (DeviceData deviceData: devices.values()) {
                if (DeviceData.State.CONNECTED != deviceData.getConnectionState()
                        && DeviceData.State.CONNECTING != deviceData.getConnectionState())
                    removed.add(deviceData);
            }

            for (DeviceData toRemove: removed) {
                devices.remove(toRemove.getIprId());
            }

        }
        deviceDataRemoved(removed);
    }
}
