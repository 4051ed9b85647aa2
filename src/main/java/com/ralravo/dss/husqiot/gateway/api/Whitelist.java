/*
 * Contract for filtering and ordering an array of discovered devices.
 */
package com.ralravo.dss.husqiot.gateway.api;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

public interface Whitelist {
    public DeviceData[] filterAndSort(DeviceData[] devices);
}
