/*
 * Scans for BLE advertisements whose IPR id is in the given list and connects to the first match
 * over GATT. It then discovers the match's services and subscribes to the characteristic with
 * 16-bit id 0x0038, handing each notified value to the listener as DashboardData. Every connection
 * state is passed on, and a disconnect closes the GATT and starts scanning again. A non-null
 * mBluetoothGatt blocks new scans and further matches, so at most one product is connected at a
 * time. Adapter on and off states restart scanning or drop the connection.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.DashboardData;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Finds one of the given products over BLE, connects to it and forwards the dashboard frames
 * (characteristic 0x0038) it notifies.
 */
public class RiderDashboardManager {

    private static final int DASHBOARD_CHARACTERISTIC_ID = 0x0038;
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing it turns
     * notifications on at the peripheral.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface RiderDashboardManagerInterface {
        void bleConnectionStateChanged(int newState);

        void bleDataAvailable(DashboardData dashboardData);
    }

    private final RiderDashboardManagerInterface mListener;
    private final ArrayList<String> mConnectableIprIds;
    private BluetoothGatt mBluetoothGatt;
    private boolean mIsScanning;

    public RiderDashboardManager(RiderDashboardManagerInterface listener, ArrayList<String> connectableIprIds) {
        mListener = listener;
        // A null list becomes empty, so scan results never match and contains never runs on null.
        mConnectableIprIds = connectableIprIds != null ? connectableIprIds : new ArrayList<>();
    }

    public void startScanning() {
        BluetoothLeScanner scanner = getScanner();
        // No second scan while one runs or a GATT object is held, and none with Bluetooth off.
        if (mIsScanning || mBluetoothGatt != null || scanner == null) {
            return;
        }
        mIsScanning = true;
        // An unfiltered scan: every result reaches the callback, which does the IPR id matching.
        scanner.startScan(mScanCallback);
    }

    private void stopScanning() {
        BluetoothLeScanner scanner = getScanner();
        if (mIsScanning && scanner != null) {
            scanner.stopScan(mScanCallback);
        }
        // Cleared in any case, so a later startScanning can proceed.
        mIsScanning = false;
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when there is no adapter or it is off, and callers then do nothing.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void disconnect() {
        stopScanning();
        if (mBluetoothGatt != null) {
            // Keeps the GATT object; close releases it.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // Nulling lets startScanning and new scan matches go ahead.
            mBluetoothGatt = null;
        }
    }

    public void bluetoothStateChanged(BluetoothStateManager.BluetoothState bluetoothState) {
        if (bluetoothState.state == BluetoothAdapter.STATE_ON) {
            startScanning();
        } else if (bluetoothState.state == BluetoothAdapter.STATE_OFF) {
            // The scanner and the connection are gone with the adapter.
            mIsScanning = false;
            close();
            // Reported here, since close() has just dropped the connection.
            mListener.bleConnectionStateChanged(BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            HqvBleScanResult scanResult = new HqvBleScanResult(result);
            // Only the first match connects; later results are ignored until mBluetoothGatt is
            // cleared again.
            if (mBluetoothGatt == null && scanResult.hasIprId()
                    && mConnectableIprIds.contains(scanResult.getIprId().toString())) {
                stopScanning();
                // autoConnect false asks for a direct connection to this device.
                mBluetoothGatt = scanResult.getBluetoothDevice()
                        .connectGatt(SoldatixConnectApplication.getAppContext(), false, mGattCallback);
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mListener.bleConnectionStateChanged(newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are discovered only after connecting, and onServicesDiscovered
                // continues the setup.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Look for the product again so the dashboard reconnects when it is back in range.
                close();
                startScanning();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery leaves the product connected but unsubscribed.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    // The 16-bit id sits in bits 32-47 of a base-UUID based characteristic UUID.
                    if ((int) ((characteristic.getUuid().getMostSignificantBits() >>> 32) & 0xFFFF) == DASHBOARD_CHARACTERISTIC_ID) {
                        subscribe(gatt, characteristic);
                        // Stops at the first match, so only one characteristic is subscribed.
                        return;
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification is parsed from the characteristic's current value.
            mListener.bleDataAvailable(DashboardData.fromBLEData038(characteristic.getValue()));
        }
    };

    private void subscribe(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Enables delivery on the phone's side, and the descriptor write asks the product to send;
        // without the descriptor, only the phone's side is enabled.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }
}
