/*
 * Event payload tagged SOFTWARE_ACTIVATION_AVAILABLE/1.0 that pairs a SoftwareUpdateConfig with an
 * optional SoftwareUpdateRetry. Its fields and constructors match SoftwareDownload, which carries
 * the same pair without implementing the payload interface.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

public class SoftwareActivationAvailable implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "SOFTWARE_ACTIVATION_AVAILABLE/1.0";

    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    @JsonProperty
    private SoftwareUpdateRetry retry;

    public SoftwareActivationAvailable() {
        // required by Jackson
    }

    /**
     * Leaves retry null, so callers of getRetry must handle null as meaning that no retry reason
     * was given.
     */
    public SoftwareActivationAvailable(final SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareActivationAvailable(final SoftwareUpdateConfig softwareUpdateConfig, final SoftwareUpdateRetry retry) {
        this.softwareUpdateConfig = softwareUpdateConfig;
        this.retry = retry;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return this.softwareUpdateConfig;
    }

    public SoftwareUpdateRetry getRetry() {
        return this.retry;
    }

}
