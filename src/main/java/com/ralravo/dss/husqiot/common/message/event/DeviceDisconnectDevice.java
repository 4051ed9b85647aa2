/*
 * Names one device in a DeviceDisconnect message by iprId and tag only, and both go to JSON under
 * their own names. The no-argument constructor leaves both null.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceDisconnectDevice {

    @JsonProperty
    private String iprId;

    @JsonProperty
    private String tag;

    public String getIprId() {
        return this.iprId;
    }

    public String getTag() {
        return this.tag;
    }

    public DeviceDisconnectDevice() {
        // required by Jackson
    }

    public DeviceDisconnectDevice(final String iprId, final String tag) {
        this.iprId = iprId;
        this.tag = tag;
    }

}
