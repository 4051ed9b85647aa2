package com.ralravo.dss.husqiot.gateway.whitelist;

import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Whitelist restricted to a set of {@link IprId}s
 */
public class IprIdWhitelist extends WildcardWhitelist {

    /**
     * Kept free of duplicates by unlockedAdd; every read or write goes through iprIdsLockObject.
     */
    private final List<UUID> iprIds = new ArrayList<>();
    private final Object iprIdsLockObject = new Object();

    /**
     * Adds a single {@link IprId} without locking
     * @param iprId the iprId to add to the whitelist
     */
    private void unlockedAdd(IprId iprId) {
        // A linear contains keeps each UUID once, so remove() later drops it fully.
        if (!iprIds.contains(iprId.uuid())) {
            iprIds.add(iprId.uuid());
        }
    }

    /**
     * Adds a single {@link IprId} with locking
     * @param iprId the iprId to add to the whitelist
     */
    public void add(IprId iprId) {
        synchronized (iprIdsLockObject) {
            unlockedAdd(iprId);
        }
    }

    /**
     * Add {@link IprId}s with locking
     * @param iprIds the iprIds to add
     */
    public void addAll(IprId[] iprIds) {
        // One lock around the whole loop, so a concurrent filterAndSort sees either none or all of
        // the array.
        synchronized (iprIdsLockObject) {
            for (IprId iprId : iprIds) {
                unlockedAdd(iprId);
            }
        }
    }

    /**
     * Removes a single {@link IprId} from the whitelist
     * @param iprId the {@link IprId} to remove
     */
    public void remove(IprId iprId) {
        synchronized (iprIdsLockObject) {
            // Removes at most one entry; none is left over because adds never store a duplicate.
            iprIds.remove(iprId.uuid());
        }
    }

    /**
     * Removes all {@link IprId}s from the whitelist
     */
    public void clear() {
        synchronized (iprIdsLockObject) {
            iprIds.clear();
        }
    }

    @Override
    public DeviceData[] filterAndSort(DeviceData[] deviceData) {
        // The wildcard filter and sort run first; the loop below only drops entries, so the sort
        // order is kept.
        DeviceData[] filteredDeviceData = super.filterAndSort(deviceData);

        List<UUID> localIprIds;
        // The list is copied under the lock so the matching loop runs without holding it and
        // without racing add or remove.
        synchronized (iprIdsLockObject) {
            localIprIds = new ArrayList<>(iprIds);
        }

        List<DeviceData> filteredDevices = new ArrayList<>();
        for (DeviceData deviceDataElem : filteredDeviceData) {
            // Only devices whose IprId UUID is listed are kept; an empty whitelist returns an
            // empty array.
            if (localIprIds.contains((deviceDataElem.getIprId().uuid()))) {
                filteredDevices.add(deviceDataElem);
            }
        }
        return filteredDevices.toArray(new DeviceData[0]);
    }
}
