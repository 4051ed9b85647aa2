/*
 * Event payload tagged SHADOW_UP_TO_DATE/1.0 that carries an array of ShadowUpToDateDevice
 * entries. Each entry holds only an iprId and a tag, without the four name arrays of
 * DeviceUpdateDevice.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * Similar to event {@link DeviceUpdate}
 */
public class ShadowUpToDate implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "SHADOW_UP_TO_DATE/1.0";

    @JsonProperty
    private ShadowUpToDateDevice[] devices;

    public ShadowUpToDateDevice[] getDevices() {
        return this.devices;
    }

    public ShadowUpToDate() {
        // required by Jackson
    }

    public ShadowUpToDate(ShadowUpToDateDevice[] devices) {
        this.devices = devices;
    }

}
