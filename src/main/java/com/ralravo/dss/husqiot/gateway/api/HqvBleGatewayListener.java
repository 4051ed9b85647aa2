/*
 * Callback interface for gateway errors and device add, update and removal events; every method
 * does nothing by default, so an implementer overrides only what it needs.
 */
package com.ralravo.dss.husqiot.gateway.api;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

public interface HqvBleGatewayListener {

    default void onError(int errorCode, String message) {
    }

    default void onDeviceAdded(DeviceData deviceData) {
    }

    default void onDeviceUpdated(DeviceData deviceData) {
    }

    default void onDeviceRemoved(DeviceData deviceData) {
    }
}
