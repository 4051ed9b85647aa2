/*
 * Names one device in ShadowUpToDate by iprId and tag. It has the same two fields and constructors
 * as DeviceDisconnectDevice, and the no-argument form leaves both null.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShadowUpToDateDevice {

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

    public ShadowUpToDateDevice() {
        // required by Jackson
    }

    public ShadowUpToDateDevice(final String iprId, final String tag) {
        this.iprId = iprId;
        this.tag = tag;
    }

}
