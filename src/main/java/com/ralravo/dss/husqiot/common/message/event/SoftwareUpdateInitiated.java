/*
 * Event payload tagged SOFTWARE_UPDATE_INITIATED/1.0 that carries one SoftwareUpdateConfig. Unlike
 * SoftwareActivationAvailable and SoftwareDownload, it has no SoftwareUpdateRetry field.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

public class SoftwareUpdateInitiated implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "SOFTWARE_UPDATE_INITIATED/1.0";

    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    public SoftwareUpdateInitiated() {
        // required by Jackson
    }

    /**
     * Stores the config reference as given; null is accepted and later returned by the getter.
     */
    public SoftwareUpdateInitiated(final SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return this.softwareUpdateConfig;
    }

}
