/*
 * Request payload that starts a firmware update on one IPR, naming a software package and a
 * firmware image plus two optional flags.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class StartFirmwareUpdateRequest implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "MSG_START_FIRMWARE_UPDATE_REQUEST/1.0";

    private String iprId;
    private String softwarePackageId;
    private String firmwareImageId;
    /**
     * Both flags are boxed Booleans and can be null, so readers of getUseForce or getAutoResume
     * must handle null as well as true and false; unboxing a null throws NullPointerException.
     */
    private Boolean useForce;
    private Boolean autoResume;

    public StartFirmwareUpdateRequest() {
    }

    public StartFirmwareUpdateRequest(String iprId, String softwarePackageId, String firmwareImageId, Boolean useForce, Boolean autoResume) {
        this.iprId = iprId;
        this.softwarePackageId = softwarePackageId;
        this.firmwareImageId = firmwareImageId;
        this.useForce = useForce;
        this.autoResume = autoResume;
    }

    public String getIprId() {
        return iprId;
    }

    public String getSoftwarePackageId() {
        return softwarePackageId;
    }

    public String getFirmwareImageId() {
        return firmwareImageId;
    }

    public Boolean getUseForce() {
        return useForce;
    }

    public Boolean getAutoResume() {
        return autoResume;
    }
}
