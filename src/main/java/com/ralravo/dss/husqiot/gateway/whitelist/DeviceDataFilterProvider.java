package com.ralravo.dss.husqiot.gateway.whitelist;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

/**
 * Used by implementations of {@link com.ralravo.dss.husqiot.gateway.api.Whitelist} to filter devices.
 */
public interface DeviceDataFilterProvider {

    /**
     * @param deviceData device information
     * @return true if the device should be included by the whitelist otherwise false.
     */
    boolean filter(DeviceData deviceData);
}
