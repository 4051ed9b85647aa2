/*
 * Wraps a single SoftwareUpdateConfig as the activation payload; unlike SoftwareActivationRequest,
 * it has no derived getters.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

public class PerformSoftwareActivation implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "PERFORM_SOFTWARE_ACTIVATION/1.0";

    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    /**
     * Protected, so only subclasses, same-package code or reflection-based mappers can create an
     * empty instance.
     */
    protected PerformSoftwareActivation() {
    }

    public PerformSoftwareActivation(SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
    }
}
