/*
 * Immutable set of parameters for one device connection: the device entry, its endpoints, MTU
 * handling, and the BLE connect timeout with its unit. It can be created only through the nested
 * Builder, whose build step requires a device and at least one endpoint. Every other field falls
 * back to a default.
 */
package com.ralravo.dss.husqiot.gateway.connect;

import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.device.DeviceEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectConfig {

    public final DeviceEntry deviceEntry;
    public final List<ConnectionEndpoint> endpoints;
    public final boolean negotiateMtu;
    /**
     * Read together with negotiateMtu; by default negotiation is off and this value is 23.
     */
    public final int manualMtu;
    /**
     * Counted in timeUnit, so the default of 60 with SECONDS means one minute.
     */
    public final long bleConnectTimeout;
    public final TimeUnit timeUnit;

    private ConnectConfig(DeviceEntry deviceEntry, List<ConnectionEndpoint> endpoints,
                          boolean negotiateMtu, int manualMtu, long bleConnectTimeout,
                          TimeUnit timeUnit) {
        this.deviceEntry = deviceEntry;
        this.endpoints = endpoints;
        this.negotiateMtu = negotiateMtu;
        this.manualMtu = manualMtu;
        this.bleConnectTimeout = bleConnectTimeout;
        this.timeUnit = timeUnit;
    }

    public static class Builder {

        private static final boolean DEFAULT_NEGOTIATE_MTU = false;
        private static final int DEFAULT_FORCED_MTU = 23;
        private static final int DEFAULT_BLE_CONNECT_TIMEOUT = 60;

        private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;

        private final List<ConnectionEndpoint> endpoints = new ArrayList<>();
        private DeviceEntry deviceEntry = null;

        private boolean negotiateMtu = DEFAULT_NEGOTIATE_MTU;
        private int manualMtu = DEFAULT_FORCED_MTU;
        private long bleConnectTimeout = DEFAULT_BLE_CONNECT_TIMEOUT;
        private TimeUnit timeUnit = DEFAULT_TIME_UNIT;

        public Builder setDeviceEntry(DeviceEntry deviceEntry) {
            this.deviceEntry = deviceEntry;
            return this;
        }

        public Builder setEndpoints(Iterable<ConnectionEndpoint> endpoints) {
            // Replaces rather than appends: endpoints from an earlier call are dropped, and an
            // empty iterable makes build fail.
            this.endpoints.clear();
            for (ConnectionEndpoint endpoint : endpoints) {
                this.endpoints.add(endpoint);
            }
            return this;
        }

        public Builder setNegotiateMtu(boolean negotiateMtu) {
            this.negotiateMtu = negotiateMtu;
            return this;
        }

        public Builder setManualMtu(int manualMtu) {
            this.manualMtu = manualMtu;
            return this;
        }

        public Builder setConnectTimeout(long bleConnectTimeout) {
            this.bleConnectTimeout = bleConnectTimeout;
            return this;
        }

        public Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public ConnectConfig build() {
            // Both checks throw IllegalStateException, so every connect config has a device and at
            // least one endpoint.
            if (deviceEntry == null) {
                throw new IllegalStateException("Cannot build connect config for null device");
            }
            if (endpoints.isEmpty()) {
                throw new IllegalStateException("Cannot build connect config for no endpoints");
            }

            return new ConnectConfig(deviceEntry, endpoints, negotiateMtu, manualMtu, bleConnectTimeout, timeUnit);
        }
    }
}
