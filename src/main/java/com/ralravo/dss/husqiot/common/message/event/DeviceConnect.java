/*
 * Event payload tagged DEVICE_CONNECT/1.0 that wraps an array of DeviceConnectDevice entries. The
 * array is written to JSON under the field's own name, devices.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class DeviceConnect implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "DEVICE_CONNECT/1.0";

    @JsonProperty
    private DeviceConnectDevice[] devices;

    public DeviceConnect(){
        // required by Jackson
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array show in the
     * payload.
     */
    public DeviceConnect(DeviceConnectDevice[] devices) {
        this.devices = devices;
    }

    public DeviceConnectDevice[] getDevices() {
        return this.devices;
    }

}
