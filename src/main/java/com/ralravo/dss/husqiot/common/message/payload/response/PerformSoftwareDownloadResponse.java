package com.ralravo.dss.husqiot.common.message.payload.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

/**
 * PERFORM_SOFTWARE_DOWNLOAD_RESPONSE payload that is sent at the end of the software download process
 * in response to a PERFORM_SOFTWARE_DOWNLOAD request that was previously sent.
 */
public class PerformSoftwareDownloadResponse implements HusqiotMessagePayload {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "PERFORM_SOFTWARE_DOWNLOAD_RESPONSE/1.0";

    /**
     * The annotation lets Jackson read and write the private field directly even though there is
     * no setter.
     */
    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    @JsonProperty
    private SoftwareUpdateAckResponseCode response;

    /**
     * Protected no-argument constructor for Jackson deserialization; other code should use the
     * full constructor.
     */
    protected PerformSoftwareDownloadResponse() {
    }

    public PerformSoftwareDownloadResponse(SoftwareUpdateConfig softwareUpdateConfig, SoftwareUpdateAckResponseCode response) {
        this.softwareUpdateConfig = softwareUpdateConfig;
        this.response = response;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
    }

    public SoftwareUpdateAckResponseCode getResponse() {
        return response;
    }
}
