package com.ralravo.dss.husqiot.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The software update a device is offered, as carried by the software update messages.
 */
public class SoftwareUpdateConfig {

    /**
     * Jackson fills these fields directly. There are no setters, and any field left out of the
     * message stays null.
     */
    @JsonProperty
    private String iprId;

    @JsonProperty
    private String fingerprint;

    @JsonProperty
    private String softwareUpdateId;

    @JsonProperty
    private SoftwareUpdateConfigSoftware software;

    public String getIprId() {
        return iprId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getSoftwareUpdateId() {
        return softwareUpdateId;
    }

    public SoftwareUpdateConfigSoftware getSoftware() {
        return software;
    }
}
