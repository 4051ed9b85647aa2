/*
 * Holds one device's scan and connection data: the advertisement it was built from, the latest
 * RSSI, a connection state that starts at SCANNED, and a timestamp refreshed on every RSSI or
 * state change. The registries compare that timestamp with the scan mode's device lifetime to
 * expire entries. Entering CONNECTED or DEAD also stores the current time in the connect-time
 * repository under the advertisement's IprId, and getLastConnectionTime reads it back from there.
 */
package com.ralravo.dss.husqiot.gateway.device;

import com.ralravo.dss.husqiot.gateway.advertise.HqvAdvertiseData;
import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.repository.ConnectTimeRepository;

import java.util.Date;

public class DeviceData {

    public enum State {

        SCANNED,
        CONNECTING,
        CONNECTED,
        CONNECT_FAILED,
        DEAD;

    }

    private final ConnectTimeRepository connectTimeRepository;
    private final HqvAdvertiseData advertiseData;
    private int rssi;
    private State connectionState;
    private long timestamp;
    private final String name;

    public DeviceData(ConnectTimeRepository connectTimeRepository, HqvAdvertiseData advertiseData, int rssi, String name) {
        this.connectTimeRepository = connectTimeRepository;
        this.advertiseData = advertiseData;
        this.rssi = rssi;
        this.connectionState = State.SCANNED;
        this.timestamp = System.currentTimeMillis();
        this.name = name;
    }

    public IprId getIprId() {
        return advertiseData.getIprId();
    }

    public HqvAdvertiseData getAdvertiseData() {
        return advertiseData;
    }

    public int getRssi() {
        return rssi;
    }

    void setRssi(int rssi) {
        this.rssi = rssi;
        this.timestamp = System.currentTimeMillis();
    }

    public Date getLastConnectionTime() {
        return connectTimeRepository.getByIprId(getIprId());
    }

    /**
     * Setting the current state again does nothing, so the timestamp is not refreshed and no
     * connect time is written.
     */
    void setConnectionState(State connectionState) {
        if (connectionState == this.connectionState) return;

        // The same instant is used for the state timestamp and the stored connect time, so the two
        // always match.
        long now = System.currentTimeMillis();
        this.connectionState = connectionState;
        this.timestamp = now;

        if (connectionState == State.CONNECTED || connectionState == State.DEAD) {
            connectTimeRepository.put(getIprId(), new Date(now));
        }
    }

    public State getConnectionState() {
        return connectionState;
    }

    long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }
}
