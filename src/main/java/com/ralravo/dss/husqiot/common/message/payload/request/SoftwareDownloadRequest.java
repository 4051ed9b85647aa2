/*
 * Same shape as SoftwareActivationRequest, plus the URL of the software file. The config and the
 * URL are the serialized fields; the four @JsonIgnore getters only derive values from the config
 * through AttrUtils.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfigSoftware;
import com.ralravo.dss.husqiot.common.utils.AttrUtils;

public class SoftwareDownloadRequest implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "MSG_SOFTWARE_DOWNLOAD_REQUEST/1.0";

    private SoftwareUpdateConfig softwareUpdateConfig;
    /**
     * Set only by the two-argument constructor; it is null on an instance made with the no-arg
     * constructor.
     */
    private String softwareFileUrl;

    public SoftwareDownloadRequest() {
    }

    public SoftwareDownloadRequest(SoftwareUpdateConfig softwareUpdateConfig, String softwareFileUrl) {
        this.softwareUpdateConfig = softwareUpdateConfig;
        this.softwareFileUrl = softwareFileUrl;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
    }

    public String getSoftwareFileUrl() {
        return softwareFileUrl;
    }

    @JsonIgnore
    public String getIprId() {
        return AttrUtils.getInstanciatedAttr(softwareUpdateConfig, SoftwareUpdateConfig::getIprId);
    }

    @JsonIgnore
    public String getFingerprint() {
        return AttrUtils.getInstanciatedAttr(softwareUpdateConfig, SoftwareUpdateConfig::getFingerprint);
    }

    @JsonIgnore
    public String getSoftwareUpdateId() {
        return AttrUtils.getInstanciatedAttr(softwareUpdateConfig, SoftwareUpdateConfig::getSoftwareUpdateId);
    }

    @JsonIgnore
    public String getSoftwareProductId() {
        // Dereferences softwareUpdateConfig directly to reach its software part, so it throws
        // NullPointerException when no config is set; the other derived getters instead pass the
        // config itself to AttrUtils.
        return AttrUtils.getInstanciatedAttr(softwareUpdateConfig.getSoftware(), SoftwareUpdateConfigSoftware::getProductId);
    }
}
