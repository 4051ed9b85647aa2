package com.ralravo.dss.husqiot.gateway.api;

import com.ralravo.dss.husqiot.gateway.device.DeviceData;

public interface HqvBleGateway {

    void registerListener(HqvBleGatewayListener listener);

    void unregisterListener(HqvBleGatewayListener listener);

    /**
     * Requires a non-null config; throws if the gateway is already started.
     */
    void start(HqvBleGatewayConfig config);

    void stop();

    /**
     * Replaces all pending requests with this device and cancels connects that are still in
     * progress.
     */
    void connect(IprId iprId);

    /**
     * This is to explicitly disconnect a device that is currently connecting/connected.
     * Note: A device that is planned to be connected will not
     * be connected anymore when using this method.
     *
     * @param iprId The iprId of the device attempted disconnection from
     */
    void forceDisconnect(IprId iprId);

    DeviceData[] getDevices();

    Whitelist getWhitelist();

    void setWhitelist(Whitelist whitelist);

    ScanMode getScanMode();

    void setScanMode(ScanMode scanMode);

    BleGateway.State getState();

}
