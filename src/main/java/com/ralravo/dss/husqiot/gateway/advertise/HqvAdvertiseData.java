/*
 * Common result type for decoded advertise data, holding the IPR id and status fields as boxed
 * values so that fields a layout lacks can be null. Version D instances leave the firmware flags
 * and version null, while version E sets all of them.
 */
package com.ralravo.dss.husqiot.gateway.advertise;

import com.ralravo.dss.husqiot.gateway.api.IprId;

public abstract class HqvAdvertiseData {

    private final IprId iprId;
    private final Boolean needToConnect;
    private final Boolean firmwareDownloadAllowed;
    private final Boolean firmwareActivationAllowed;
    private final Integer version;

    HqvAdvertiseData(IprId iprId, Boolean needToConnect,
                     Boolean firmwareDownloadAllowed, Boolean firmwareActivationAllowed, Integer version) {
        this.iprId = iprId;
        this.needToConnect = needToConnect;
        this.firmwareDownloadAllowed = firmwareDownloadAllowed;
        this.firmwareActivationAllowed = firmwareActivationAllowed;
        this.version = version;
    }

    public IprId getIprId() {
        return iprId;
    }

    /**
     * These getters return boxed values, so callers that unbox them need a null check for version
     * D data.
     */
    public Boolean isNeedToConnect() {
        return needToConnect;
    }

    public Boolean isFirmwareDownloadAllowed() {
        return firmwareDownloadAllowed;
    }

    public Boolean isFirmwareActivationAllowed() {
        return firmwareActivationAllowed;
    }

    public Integer getVersion() {
        return version;
    }
}
