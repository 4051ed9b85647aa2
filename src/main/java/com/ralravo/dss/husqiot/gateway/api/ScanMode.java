/*
 * Describes how devices are scanned: a type, either low power or low latency, plus a device
 * lifetime value. Instances are immutable and compared by value, so two calls to
 * ScanMode.lowPower() yield equal objects.
 */
package com.ralravo.dss.husqiot.gateway.api;

import java.util.Objects;

import org.apache.commons.lang3.Validate;

public class ScanMode {


    public enum ScanModeType {LOW_POWER, LOW_LATENCY}

    private final ScanModeType scanModeType;
    private final long deviceLifetime;

    public ScanMode(ScanModeType scanModeType) {
        Validate.notNull(scanModeType, "scanModeType");
        this.scanModeType = scanModeType;
        // Without an explicit lifetime, LOW_LATENCY gets 30000 and LOW_POWER gets 120000.
        deviceLifetime = scanModeType.equals(ScanModeType.LOW_LATENCY) ? 30000 : 120000;
    }

    public ScanMode(ScanModeType scanModeType, long deviceLifetime) {
        Validate.notNull(scanModeType, "scanModeType");
        this.scanModeType = scanModeType;
        // This constructor takes the lifetime as given, with no range check.
        this.deviceLifetime = deviceLifetime;
    }

    public ScanModeType getScanModeType() {
        return scanModeType;
    }

    public long getDeviceLifetime() {
        return deviceLifetime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScanMode scanMode = (ScanMode) o;
        return deviceLifetime == scanMode.deviceLifetime &&
                scanModeType == scanMode.scanModeType;
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, keeping equal instances in the same
        // hash bucket.
        return Objects.hash(scanModeType, deviceLifetime);
    }

    public static ScanMode lowLatency() {
        return new ScanMode(ScanModeType.LOW_LATENCY);
    }

    public static ScanMode lowPower() {
        return new ScanMode(ScanModeType.LOW_POWER);
    }
}
