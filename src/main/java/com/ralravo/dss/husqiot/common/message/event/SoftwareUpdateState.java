/*
 * Carries a software update state message made of a state value, the update config it concerns and
 * an optional download progress percentage, tagged with the SOFTWARE_UPDATE_STATE/1.0 type. Only
 * the three fields form the serialized content. The @JsonIgnore getters reach into the config for
 * convenience and stay out of Jackson output. The class has no setters, so instances are filled
 * only through its constructors.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfigSoftware;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateStateEnum;
import com.ralravo.dss.husqiot.common.utils.AttrUtils;

public class SoftwareUpdateState implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "SOFTWARE_UPDATE_STATE/1.0";

    private SoftwareUpdateStateEnum state;
    private SoftwareUpdateConfig softwareUpdateConfig;
    private Integer downloadProgressPercent;

    public SoftwareUpdateState() {
    }

    public SoftwareUpdateState(SoftwareUpdateStateEnum state,
                               SoftwareUpdateConfig softwareUpdateConfig) {
        // Delegates with a null progress, so messages built this way carry no
        // downloadProgressPercent.
        this(state, softwareUpdateConfig, null);
    }

    public SoftwareUpdateState(SoftwareUpdateStateEnum state,
                               SoftwareUpdateConfig softwareUpdateConfig,
                               Integer downloadProgressPercent) {
        this.state = state;
        this.softwareUpdateConfig = softwareUpdateConfig;
        this.downloadProgressPercent = downloadProgressPercent;
    }

    public SoftwareUpdateStateEnum getState() {
        return state;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
    }

    public Integer getDownloadProgressPercent() {
        return downloadProgressPercent;
    }

    @JsonIgnore
    public String getIprId() {
        return AttrUtils.<SoftwareUpdateConfig, String>getInstanciatedAttr(
                softwareUpdateConfig, SoftwareUpdateConfig::getIprId);
    }

    @JsonIgnore
    public String getFingerprint() {
        return AttrUtils.<SoftwareUpdateConfig, String>getInstanciatedAttr(
                this.softwareUpdateConfig, SoftwareUpdateConfig::getFingerprint);
    }

    @JsonIgnore
    public String getSoftwareUpdateId() {
        return AttrUtils.<SoftwareUpdateConfig, String>getInstanciatedAttr(
                this.softwareUpdateConfig, SoftwareUpdateConfig::getSoftwareUpdateId);
    }

    @JsonIgnore
    public String getSoftwareProductId() {
        // Unlike the three getters above, this dereferences softwareUpdateConfig itself before
        // AttrUtils is called, so it needs the config to be set. Only the nested software object
        // is handed to the helper.
        return AttrUtils.<SoftwareUpdateConfigSoftware, String>getInstanciatedAttr(
                this.softwareUpdateConfig.getSoftware(), SoftwareUpdateConfigSoftware::getProductId);
    }
}
