/*
 * Orders device records ascending by last connection time; a missing time is read as 0, so such
 * devices sort before any device connected after the epoch.
 */
package com.ralravo.dss.husqiot.gateway.whitelist;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

import java.util.Comparator;

/**
 * Orders devices by last connection time, devices without a connection time first
 */
public class DeviceDataConnectionTimeComparer implements Comparator<DeviceData> {

    @Override
    public int compare(DeviceData o1, DeviceData o2) {
        long connectionTime1 = o1.getLastConnectionTime() != null
                ? o1.getLastConnectionTime().getTime()
                : 0L;

        long connectionTime2 = o2.getLastConnectionTime() != null
                ? o2.getLastConnectionTime().getTime()
                : 0L;

        // Long.compare avoids the overflow that subtracting two millisecond values could cause.
        return Long.compare(connectionTime1, connectionTime2);
    }
}
