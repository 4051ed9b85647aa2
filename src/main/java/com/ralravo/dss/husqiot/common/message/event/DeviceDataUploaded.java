/*
 * Event payload tagged DEVICE_DATA_UPLOADED/1.0 that holds one iprId. The field has no JSON
 * annotation, and its getter is the only public accessor.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class DeviceDataUploaded implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "DEVICE_DATA_UPLOADED/1.0";

    private String iprId;

    public DeviceDataUploaded() {
    }

    public DeviceDataUploaded(final String iprId) {
        this.iprId = iprId;
    }

    public String getIprId() {
        return this.iprId;
    }

}
