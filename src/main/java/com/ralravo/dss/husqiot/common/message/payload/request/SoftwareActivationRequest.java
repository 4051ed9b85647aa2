/*
 * Carries a SoftwareUpdateConfig and offers getters that pull the IPR id, fingerprint, update id
 * and product id out of it through AttrUtils. Those getters are marked @JsonIgnore, so the JSON
 * form holds only the config, and the derived values do not appear as separate properties.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfig;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateConfigSoftware;
import com.ralravo.dss.husqiot.common.utils.AttrUtils;

public class SoftwareActivationRequest implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "MSG_SOFTWARE_ACTIVATION_REQUEST/1.0";

    private SoftwareUpdateConfig softwareUpdateConfig;

    public SoftwareActivationRequest() {
    }

    public SoftwareActivationRequest(SoftwareUpdateConfig softwareUpdateConfig) {
        this.softwareUpdateConfig = softwareUpdateConfig;
    }

    public SoftwareUpdateConfig getSoftwareUpdateConfig() {
        return softwareUpdateConfig;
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
        // Unlike the other derived getters, this one calls getSoftware() directly on the config,
        // so softwareUpdateConfig must be non-null before it is called.
        return AttrUtils.getInstanciatedAttr(softwareUpdateConfig.getSoftware(), SoftwareUpdateConfigSoftware::getProductId);
    }
}
