package com.ralravo.dss.husqiot.gateway.whitelist;

import com.ralravo.dss.husqiot.gateway.api.Whitelist;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wildcard whitelist implementation
 */
public class WildcardWhitelist implements Whitelist {

    /**
     * With no provider set, every device passes.
     */
    DeviceDataFilterProvider filterProvider;

    /**
     * ordering for whitelist
     */
    Comparator<DeviceData> sortComparator = new DeviceDataConnectionTimeComparer();


    /**
     * Set the filter provider.
     *
     * @param filterProvider the filter provider to use to limit the list of whitelisted devices.
     */
    public void setFilterProvider(DeviceDataFilterProvider filterProvider) {
        this.filterProvider = filterProvider;
    }

    /**
     * Override sort comparator if needed
     *
     * @param sortComparator the comparator used for sorting
     */
    public void setSortComparator(Comparator<DeviceData> sortComparator) {
        this.sortComparator = sortComparator;
    }

    /**
     * Wildcard whitelist is filtered by the deviceDataFilterProvider
     *
     * @param deviceData array of objects to be filtered and sorted
     * @return DeviceData[] whitelist
     */
    @Override
    public DeviceData[] filterAndSort(DeviceData[] deviceData) {
        List<DeviceData> filteredDevices = new ArrayList<>();

        for (DeviceData d : deviceData) {
            // Each field is read once into a local, so a setter called during the call cannot make
            // a null check and its use see different values.
            DeviceDataFilterProvider provider = this.filterProvider;
            if (provider == null || provider.filter(d)) {
                filteredDevices.add(d);
            }
        }

        Comparator<DeviceData> comparator = this.sortComparator;
        if (comparator != null) {
            // Collections.sort is stable, so devices that compare equal keep their input order.
            Collections.sort(filteredDevices, comparator);
        }

        // Always a new array; the input array is never reordered.
        return filteredDevices.toArray(new DeviceData[0]);
    }
}
