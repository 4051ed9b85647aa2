/*
 * Wraps a single SoftwareUpdateConfig as the download payload; unlike SoftwareDownloadRequest, it
 * carries no file URL.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

public class PerformSoftwareDownload implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "PERFORM_SOFTWARE_DOWNLOAD/1.0";

    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    /**
     * Protected no-arg constructor; it leaves softwareUpdateConfig null.
     */
    protected PerformSoftwareDownload() {
    }

    public PerformSoftwareDownload(SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
    }
}
