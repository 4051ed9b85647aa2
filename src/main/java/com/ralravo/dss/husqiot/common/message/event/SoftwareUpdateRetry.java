/*
 * Wraps one SoftwareUpdateStateEnum value as the reason for a retry. SoftwareDownload and
 * SoftwareActivationAvailable hold it in their optional retry field.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateStateEnum;

public class SoftwareUpdateRetry {

    @JsonProperty
    private SoftwareUpdateStateEnum reason;

    protected SoftwareUpdateRetry() {
        // required by Jackson
    }

    public SoftwareUpdateRetry(final SoftwareUpdateStateEnum reason) {
        this.reason = reason;
    }

    public SoftwareUpdateStateEnum getReason() {
        return this.reason;
    }

}
