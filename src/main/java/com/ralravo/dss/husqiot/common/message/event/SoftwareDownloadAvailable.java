/*
 * Event payload tagged SOFTWARE_DOWNLOAD_AVAILABLE/1.0 that wraps a list of SoftwareDownload
 * entries. The public constructor keeps the caller's list itself, and the protected one leaves the
 * list null.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.List;

public class SoftwareDownloadAvailable implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "SOFTWARE_DOWNLOAD_AVAILABLE/1.0";

    @JsonProperty
    private List<SoftwareDownload> softwareDownloads;

    protected SoftwareDownloadAvailable() {
        // required by Jackson
    }

    public SoftwareDownloadAvailable(final List<SoftwareDownload> softwareDownloads) {
        this.softwareDownloads = softwareDownloads;
    }

    public List<SoftwareDownload> getSoftwareDownloads() {
        return this.softwareDownloads;
    }

}
