/*
 * The constructor runs three steps in order: it splits the scan record's manufacturer data into
 * type-to-bytes entries, then reads the IPR id and the status byte from those entries, and both
 * readers depend on the first step. Fields start at defaults (zero UUID, status -1, both flags
 * false) and keep them when the data is absent or has the wrong length. The remaining getters pass
 * straight through to the wrapped ScanResult.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import com.ralravo.dss.husqiot.gateway.advertise.AdvertiseDataParser;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * Wraps a BLE scan result and decodes the Soldatix manufacturer data into type-keyed fields,
 * including the IPR id and the device status.
 */
public class HqvBleScanResult {
    private final ScanResult scanResult;

    // Soldatix specific data
    private boolean hasIprId;
    private UUID iprId;
    private boolean hasDeviceStatus;
    private byte deviceStatus;

    /**
     * Maps each type byte to its data bytes, stored in reverse of the order they were advertised
     * in.
     */
    private final SparseArray<byte[]> soldatixSpecificData;

    public HqvBleScanResult(final ScanResult scanResult) {
        this.scanResult = scanResult;
        hasIprId = false;
        iprId = new UUID(0, 0);
        hasDeviceStatus = false;
        deviceStatus = -1;

        soldatixSpecificData = new SparseArray<>();

        initializeSoldatixSpecificData();
        initializeIprId();
        initializeDeviceStatus();
    }

    ScanResult getScanResult() {
        return scanResult;
    }

    BluetoothDevice getBluetoothDevice() {
        return scanResult.getDevice();
    }

    int getRssi() {
        return scanResult.getRssi();
    }

    long getScanTimestampNanos() {
        return scanResult.getTimestampNanos();
    }

    /**
     * Returns a copy so callers cannot change stored bytes; a type that is not present gives an
     * empty array.
     */
    private byte[] getSoldatixSpecificData(int index) {
        byte[] data = soldatixSpecificData.get(index);
        if (data == null) {
            return new byte[0];
        }
        return Arrays.copyOf(data, data.length);
    }

    /**
     * SparseArray.clone copies the map but shares the byte arrays inside it.
     */
    SparseArray<byte[]> getSoldatixSpecificDatas() {
        return soldatixSpecificData.clone();
    }

    public boolean hasIprId() {
        return hasIprId;
    }

    public UUID getIprId() {
        return iprId;
    }

    boolean hasDeviceStatus() {
        return hasDeviceStatus;
    }

    byte getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * If there is no scan record or no data for the manufacturer id, this returns an empty array
     * and the parsing loop does not run.
     */
    private byte[] getSoldatixSpecificRawData() {
        if (scanResult.getScanRecord() != null) {
            byte[] rawData = scanResult.getScanRecord().getManufacturerSpecificData(AdvertiseDataParser.HQV_MANUFACTURER_ID);
            if (rawData != null) {
                return rawData;
            }
        }
        return new byte[0];
    }

    private void initializeSoldatixSpecificData() {
        int idx = 0;
        byte[] rawData = getSoldatixSpecificRawData();

        // Records are [length][type][data...], where length counts the type byte plus the data
        // bytes. For example, 02 05 AA 03 07 01 02 gives type 5 with [AA] and type 7 with [02 01]
        // after reversal. The loop needs at least three bytes left after idx.
        while (idx < (rawData.length - 2)) {
            // at least [length][type][data]
            int length = rawData[idx] & 0xFF;
            // A length of 0 or 1 ends parsing, and any later records are dropped.
            if (length < 2) {
                break;  // at least type and data(1)
            }
            int endIdx = length + idx + 1;
            // A record that runs past the end of the data is truncated, so parsing stops there.
            if (endIdx > rawData.length) {
                break;  // length is the number of data bytes plus one
            }

            int type = rawData[idx + 1] & 0xFF;

            int startDataIdx = idx + 2;
            if (endIdx <= rawData.length) {
                byte[] data = Arrays.copyOfRange(rawData, startDataIdx, endIdx);
                reverse(data);
                // SparseArray.append falls back to put for a key that already exists, so a
                // repeated type replaces the earlier entry.
                soldatixSpecificData.append(type, data);
            }

            idx = endIdx;
        }
    }

    private void initializeIprId() {
        // Needs exactly 16 bytes. After reversal, the first 8 bytes become the most significant
        // half, which ByteBuffer reads big-endian.
        byte[] iprIdData = getSoldatixSpecificData(AdvertiseDataParser.IPR_ID_TYPE);
        if (iprIdData.length != 16) {
            return;
        }
        byte[] mostSignificantBytes = Arrays.copyOfRange(iprIdData, 0, 8);
        byte[] leastSignificantBytes = Arrays.copyOfRange(iprIdData, 8, 16);
        iprId = new UUID(ByteBuffer.wrap(mostSignificantBytes).getLong(),
                ByteBuffer.wrap(leastSignificantBytes).getLong());
        // An id equal to the default zero UUID leaves hasIprId false.
        hasIprId = !iprId.equals(new UUID(0,0));
    }

    private void initializeDeviceStatus() {
        byte[] statusData = getSoldatixSpecificData(AdvertiseDataParser.STATUS_TYPE);
        // The status counts only when it is exactly one byte; otherwise deviceStatus stays -1.
        if (statusData.length != 1) {
            return;
        }
        deviceStatus = statusData[0];
        hasDeviceStatus = true;
    }
    /**
     * Reverses in place by swapping from both ends toward the middle; with an odd length, the
     * middle byte stays where it is.
     */
    private void reverse(byte[] array) {
        int count = array.length / 2;
        for (int i = 0; i < count; i++) {
            int idx = array.length - 1 - i;
            byte temp = array[idx];
            byte temp1 = array[i];
            array[i] = temp;
            array[idx] = temp1;
        }
    }
}
