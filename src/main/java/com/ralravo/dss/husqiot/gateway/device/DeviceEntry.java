/*
 * Pairs a device's DeviceData with its Android BluetoothDevice and an optional BLE gateway
 * connection. Only the connection reference has its own lock, so disconnectBle never races with
 * the connection being replaced. The package-private setters let DeviceRegistry put newer data or
 * a fresher BluetoothDevice into an entry it already stores.
 */
package com.ralravo.dss.husqiot.gateway.device;

import android.bluetooth.BluetoothDevice;

import com.ralravo.dss.husqiot.gateway.connect.ble.BleGatewayConnection;

public class DeviceEntry {
    private DeviceData deviceData;
    private BluetoothDevice bluetoothDevice;

    private final Object bleGatewayConnectionLock = new Object();
    private BleGatewayConnection bleGatewayConnection;

    public DeviceEntry(BluetoothDevice device, DeviceData deviceData) {
        this.bluetoothDevice = device;
        this.deviceData = deviceData;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * Does nothing when no connection has been set.
     */
    public void disconnectBle() {
        synchronized (bleGatewayConnectionLock) {
            if (bleGatewayConnection != null) {
                bleGatewayConnection.disconnect();
            }
        }
    }

    public void setBleGatewayConnection(BleGatewayConnection bleGatewayConnection) {
        synchronized (bleGatewayConnectionLock) {
            this.bleGatewayConnection = bleGatewayConnection;
        }
    }

    public BleGatewayConnection getBleGatewayConnection() {
        synchronized (bleGatewayConnectionLock) {
            return bleGatewayConnection;
        }
    }
}
