/*
 * Event payload tagged DEVICE_DISCONNECT/1.0 that pairs an array of DeviceDisconnectDevice entries
 * with a list of DisconnectCause values.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.ArrayList;
import java.util.List;

public class DeviceDisconnect implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "DEVICE_DISCONNECT/1.0";

    /**
     * Final and created eagerly, so getCauses never returns null. The constructor fills this list
     * instead of replacing it.
     */
    @JsonProperty
    private final List<DisconnectCause> causes = new ArrayList<>();

    @JsonProperty
    private DeviceDisconnectDevice[] devices;

    public DeviceDisconnect() {
        // required by Jackson
    }

    public DeviceDisconnect(final DeviceDisconnectDevice[] devices, final List<DisconnectCause> causes) {
        this.devices = devices;
        // addAll copies the elements, so later changes to the caller's list are not seen here. A
        // null list throws NullPointerException.
        this.causes.addAll(causes);
    }

    public List<DisconnectCause> getCauses() {
        return this.causes;
    }

    public DeviceDisconnectDevice[] getDevices() {
        return this.devices;
    }

}
