/*
 * Event payload tagged DEVICE_UPDATE/1.0 that carries an array of DeviceUpdateDevice entries. The
 * same array reference is stored and returned, and no copy is made.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class DeviceUpdate implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "DEVICE_UPDATE/1.0";

    @JsonProperty
    private DeviceUpdateDevice[] devices;

    public DeviceUpdate(){
        // required by Jackson
    }

    public DeviceUpdate(DeviceUpdateDevice[] devices) {
        this.devices = devices;
    }

    public DeviceUpdateDevice[] getDevices() {
        return this.devices;
    }

}
