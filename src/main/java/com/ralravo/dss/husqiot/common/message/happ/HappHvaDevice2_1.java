/*
 * Turns one instance of LwM2M object 27003 reported at version 2.1 into a message payload. A
 * caller asks isRepresentedByObjectIdAndVersion whether this class fits an object id and version
 * string, then calls createInstance to build a new, filled object from a resource map keyed by
 * resource id. The private fields are written only inside createInstance and are afterwards read
 * through the getters. Both firmware checks are derived from the single flag in resource 2, where
 * only an explicit true blocks download and activation.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HasNoOfDownloadedFirmwareBytes;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappHvaDevice2_1 implements HusqiotMessagePayload, HasIprIdAndObject, HasFirmwareUpdateAllowedInfo, HasNoOfDownloadedFirmwareBytes, IsLwm2mInstanceDeserializable {
    /**
     * Pairs the object label with the same version text "2.1" that
     * isRepresentedByObjectIdAndVersion accepts, so a version change has to touch both places.
     */
    public static final String MESSAGE_TYPE = "OBJ_HVA_DEVICE/2.1";

    /**
     * Taken as given from the createInstance argument; no null or format check is made on it here.
     */
    private String iprId;
    private String object;

    // resource 0
    private Long[] currentlyRaisedAlarms;

    // resource 2
    private Boolean firmwareUpdateDiscouraged;

    // resource 16
    private Long noOfDownloadedFirmwareBytes;

    // resource 3
    private Long maxDeviceSessionPeriod;

    // resource 4
    private String productionTimestamp;

    // resource 5
    private String startOfUsage;

    // resource 6
    private Long totalEngineRunningTime;

    // resource 7
    private Long totalOperationRunningTime;

    // resource 8
    private Long totalUsageRunningTime;

    // resource 11
    private Long currentUsageRunningTime;

    // resource 12
    private Long currentEngineRunningTime;

    // resource 13
    private Long currentOperationRunningTime;

    // resource 14
    private Long detectedEngine;

    // resource 15
    private Long configuredEngine;

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    @Override
    @JsonIgnore
    public boolean checkFirmwareDownloadAllowed() {
        // Only an explicit TRUE in the discouraged flag blocks the download. For example, a null
        // flag gives Boolean.TRUE.equals(null) = false, so the method returns true, and FALSE
        // likewise returns true.
        return !Boolean.TRUE.equals(this.firmwareUpdateDiscouraged);
    }

    @Override
    @JsonIgnore
    public boolean checkFirmwareActivationAllowed() {
        // Reads the same flag as the download check, so for one object the two checks always
        // return the same value in this version.
        return !Boolean.TRUE.equals(this.firmwareUpdateDiscouraged);
    }

    public Long[] getCurrentlyRaisedAlarms() {
        // Returns the array reference that createInstance stored from
        // Lwm2mResourceMap.getLongArray, not a copy.
        return this.currentlyRaisedAlarms;
    }

    public Boolean getFirmwareUpdateDiscouraged() {
        return this.firmwareUpdateDiscouraged;
    }

    @Override
    public Long getNoOfDownloadedFirmwareBytes() {
        return this.noOfDownloadedFirmwareBytes;
    }

    public Long getMaxDeviceSessionPeriod() {
        return this.maxDeviceSessionPeriod;
    }

    public String getProductionTimestamp() {
        return this.productionTimestamp;
    }

    public String getStartOfUsage() {
        return this.startOfUsage;
    }

    public Long getTotalEngineRunningTime() {
        return this.totalEngineRunningTime;
    }

    public Long getTotalOperationRunningTime() {
        return this.totalOperationRunningTime;
    }

    public Long getTotalUsageRunningTime() {
        return this.totalUsageRunningTime;
    }

    public Long getCurrentUsageRunningTime() {
        return this.currentUsageRunningTime;
    }

    public Long getCurrentEngineRunningTime() {
        return this.currentEngineRunningTime;
    }

    public Long getCurrentOperationRunningTime() {
        return this.currentOperationRunningTime;
    }

    public Long getDetectedEngine() {
        return this.detectedEngine;
    }

    public Long getConfiguredEngine() {
        return this.configuredEngine;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(final int objectId, final String version) {
        // Written as "2.1".equals(version), so a null version yields false instead of throwing;
        // matching is exact text, so "2.10" or "2.1.0" do not match.
        return objectId == 27003 && "2.1".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(final String iprId, final String object, final Map<Integer, LwM2mResource> lwM2mResources) {
        // The receiver's own fields are never touched; a fresh object is filled, so the instance
        // this is called on only acts as a factory and may itself be blank.
        final HappHvaDevice2_1 happHvaDevice = new HappHvaDevice2_1();
        happHvaDevice.iprId = iprId;
        happHvaDevice.object = object;

        // resource 0
        happHvaDevice.currentlyRaisedAlarms = Lwm2mResourceMap.getLongArray(lwM2mResources, 0);

        // resource 2
        happHvaDevice.firmwareUpdateDiscouraged = Lwm2mResourceMap.getBooleanOrNull(lwM2mResources, 2);

        // resource 16
        happHvaDevice.noOfDownloadedFirmwareBytes = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 16);

        // resource 3
        happHvaDevice.maxDeviceSessionPeriod = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 3);

        // resource 4
        happHvaDevice.productionTimestamp = Lwm2mResourceMap.getTimeStringOrNull(lwM2mResources, 4);

        // resource 5
        happHvaDevice.startOfUsage = Lwm2mResourceMap.getTimeStringOrNull(lwM2mResources, 5);

        // resource 6
        happHvaDevice.totalEngineRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 6);

        // resource 7
        happHvaDevice.totalOperationRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 7);

        // resource 8
        happHvaDevice.totalUsageRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 8);

        // resource 11
        happHvaDevice.currentUsageRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 11);

        // resource 12
        happHvaDevice.currentEngineRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 12);

        // resource 13
        happHvaDevice.currentOperationRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 13);

        // resource 14
        happHvaDevice.detectedEngine = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 14);

        // resource 15
        happHvaDevice.configuredEngine = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 15);

        // Only resources 0, 2 to 8 and 11 to 16 are read; any other entries in the map are
        // ignored.
        return happHvaDevice;
    }
}
