/*
 * Pairs a SoftwareUpdateConfig with an optional SoftwareUpdateRetry, and serves as the element
 * type of the list in SoftwareDownloadAvailable. It carries no MESSAGE_TYPE of its own and
 * implements no payload interface.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;

public class SoftwareDownload {

    @JsonProperty
    private SoftwareUpdateConfig softwareUpdateConfig;

    @JsonProperty
    private SoftwareUpdateRetry retry;


    protected SoftwareDownload() {
        // required by Jackson
    }

    /**
     * The single-argument form leaves retry null, so getRetry returns null for objects built this
     * way.
     */
    public SoftwareDownload(final SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareDownload(final SoftwareUpdateConfig softwareUpdateConfig, final SoftwareUpdateRetry retry) {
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
