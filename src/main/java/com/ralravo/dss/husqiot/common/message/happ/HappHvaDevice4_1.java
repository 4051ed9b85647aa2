/*
 * Turns one instance of LwM2M object 27003 reported at version 4.1 into a message payload that
 * carries a fingerprint string. isRepresentedByObjectIdAndVersion lets a caller decide whether
 * this class fits an object id and version, and createInstance fills a new object from a resource
 * map keyed by resource id. The resource mapping here is the same as in HappHvaDevice4_0, so only
 * the accepted version text and MESSAGE_TYPE tell the two classes apart. Download and activation
 * permission come from resources 17 and 18, and only an explicit false blocks either step.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HasNoOfDownloadedFirmwareBytes;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappHvaDevice4_1 implements HusqiotMessagePayload,
        HasIprIdAndObject,
        HasNoOfDownloadedFirmwareBytes,
        HasFirmwareUpdateAllowedInfo,
        IsLwm2mInstanceDeserializable,
        HasFingerprintInfo {

    /**
     * Holds the version text "4.1" that isRepresentedByObjectIdAndVersion also checks, so the two
     * have to change together.
     */
    public static final String MESSAGE_TYPE = "OBJ_HVA_DEVICE/4.1";

    /**
     * Stored as given by createInstance, with no null or format check.
     */
    private String iprId;
    private String object;

    // resource 0
    private Long[] currentlyRaisedAlarms;

    // resource 3
    private Long maxDeviceSessionPeriod;

    // resource 4
    private String productionTimestamp;

    // resource 5
    private String startOfUsage;

    // resource 6
    private Long totalMotorRunningTime;

    // resource 7
    private Long totalOperationRunningTime;

    // resource 8
    private Long totalUsageRunningTime;

    // resource 11
    private Long currentUsageRunningTime;

    // resource 12
    private Long currentMotorRunningTime;

    // resource 13
    private Long currentOperationRunningTime;

    // resource 14
    private Long detectedMotor;

    // resource 15
    private Long configuredMotor;

    // resource 16
    private Long noOfDownloadedFirmwareBytes;

    // resource 17
    private Boolean firmwareDownloadAllowed;

    // resource 18
    private Boolean firmwareActivationAllowed;

    // resource 19
    private String fingerprint;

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
        // Only an explicit FALSE blocks the download. For example, null gives
        // Boolean.FALSE.equals(null) = false, so the method returns true, and TRUE returns true as
        // well.
        return !Boolean.FALSE.equals(this.firmwareDownloadAllowed);
    }

    @Override
    @JsonIgnore
    public boolean checkFirmwareActivationAllowed() {
        // Depends only on resource 18, so activation can be refused while download is permitted,
        // or the reverse.
        return !Boolean.FALSE.equals(this.firmwareActivationAllowed);
    }

    public Long[] getCurrentlyRaisedAlarms() {
        // Returns the array reference stored by createInstance, not a copy.
        return this.currentlyRaisedAlarms;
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

    public Long getTotalOperationRunningTime() {
        return this.totalOperationRunningTime;
    }

    public Long getTotalUsageRunningTime() {
        return this.totalUsageRunningTime;
    }

    public Long getCurrentUsageRunningTime() {
        return this.currentUsageRunningTime;
    }

    public Long getCurrentOperationRunningTime() {
        return this.currentOperationRunningTime;
    }

    public Boolean getFirmwareDownloadAllowed() {
        // Returns the raw flag, which may be null; only the check methods treat null as "allowed".
        return this.firmwareDownloadAllowed;
    }

    public Boolean getFirmwareActivationAllowed() {
        return this.firmwareActivationAllowed;
    }

    public Long getTotalMotorRunningTime() {
        return this.totalMotorRunningTime;
    }

    public Long getCurrentMotorRunningTime() {
        return this.currentMotorRunningTime;
    }

    public Long getDetectedMotor() {
        return this.detectedMotor;
    }

    public Long getConfiguredMotor() {
        return this.configuredMotor;
    }

    @Override
    public String getFingerprint() {
        // Gives back the resource 19 value exactly as createInstance stored it.
        return fingerprint;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(final int objectId, final String version) {
        // A null version yields false without throwing, and only the exact text "4.1" matches, so
        // "4.10" is not taken as this version.
        return objectId == 27003 && "4.1".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(final String iprId, final String object, final Map<Integer, LwM2mResource> lwM2mResources) {
        // The receiver's fields are never changed; a new object is filled, so the instance used
        // for the call is only a factory.
        final HappHvaDevice4_1 happHvaDevice = new HappHvaDevice4_1();
        happHvaDevice.iprId = iprId;
        happHvaDevice.object = object;

        // resource 0
        happHvaDevice.currentlyRaisedAlarms = Lwm2mResourceMap.getLongArray(lwM2mResources, 0);

        // resource 17
        happHvaDevice.firmwareDownloadAllowed = Lwm2mResourceMap.getBooleanOrNull(lwM2mResources, 17);

        // resource 18
        happHvaDevice.firmwareActivationAllowed = Lwm2mResourceMap.getBooleanOrNull(lwM2mResources, 18);

        // resource 16
        happHvaDevice.noOfDownloadedFirmwareBytes = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 16);

        // resource 3
        happHvaDevice.maxDeviceSessionPeriod = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 3);

        // resource 4
        happHvaDevice.productionTimestamp = Lwm2mResourceMap.getTimeStringOrNull(lwM2mResources, 4);

        // resource 5
        happHvaDevice.startOfUsage = Lwm2mResourceMap.getTimeStringOrNull(lwM2mResources, 5);

        // resource 6
        happHvaDevice.totalMotorRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 6);

        // resource 7
        happHvaDevice.totalOperationRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 7);

        // resource 8
        happHvaDevice.totalUsageRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 8);

        // resource 11
        happHvaDevice.currentUsageRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 11);

        // resource 12
        happHvaDevice.currentMotorRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 12);

        // resource 13
        happHvaDevice.currentOperationRunningTime = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 13);

        // resource 14
        happHvaDevice.detectedMotor = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 14);

        // resource 15
        happHvaDevice.configuredMotor = Lwm2mResourceMap.getLongOrNull(lwM2mResources, 15);

        // resource 19
        happHvaDevice.fingerprint = Lwm2mResourceMap.getStringOrNull(lwM2mResources, 19);

        // Resources 0, 3 to 8 and 11 to 19 are read; entries under any other id are ignored.
        return happHvaDevice;
    }
}
