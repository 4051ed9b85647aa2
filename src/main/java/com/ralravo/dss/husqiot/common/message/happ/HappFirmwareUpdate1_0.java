/*
 * Carries one Firmware Update instance (object id 5, version 1.0) as a payload that has getters
 * only. isRepresentedByObjectIdAndVersion decides whether this class applies to an incoming
 * instance. createInstance builds a new object from the id-keyed resource map. It reads resources
 * 1, 6 and 7 as strings, resources 3, 5 and 9 as Long, and the multi-value resource 8 as a Long
 * array. Resources 0, 2 and 4 are not read, so they never appear in the payload.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * Implementation of Firmware Update LWM2M Object
 * </p>
 * <p>
 * Ver. 1.0 of "Firmware Update" object (id 5)
 * </p>
 */
public class HappFirmwareUpdate1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    public static final String MESSAGE_TYPE = "OBJ_FIRMWARE_UPDATE/1.0";

    private String iprId;
    private String object;
    private String packageUri;
    private Long state;
    private Long updateResult;
    private String pkgName;
    private String pkgVersion;
    /**
     * Read from resource 8 with the array helper rather than a single-value one.
     */
    private Long[] firmwareUpdateProtocolSupport;
    private Long firmwareUpdateDeliveryMethod;

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    public String getPackageUri() {
        return packageUri;
    }

    public Long getState() {
        return state;
    }

    public Long getUpdateResult() {
        return updateResult;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgVersion() {
        return pkgVersion;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Long[] getFirmwareUpdateProtocolSupport() {
        return firmwareUpdateProtocolSupport;
    }

    public Long getFirmwareUpdateDeliveryMethod() {
        return firmwareUpdateDeliveryMethod;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Matches only object 5 at exactly "1.0". A null version yields false instead of throwing.
        return objectId == 5 && "1.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        // Creates a new instance on each call, so the receiver's own fields stay untouched.
        HappFirmwareUpdate1_0 happFirmwareUpdate = new HappFirmwareUpdate1_0();
        happFirmwareUpdate.iprId = iprId;
        happFirmwareUpdate.object = object;
        // Maps resource ids to fields: 1 is the package URI, 3 the state and 5 the update result.
        // 6 and 7 are the package name and version, and 8 and 9 are protocol support and delivery
        // method.
        happFirmwareUpdate.packageUri = Lwm2mResourceMap.getStringOrNull(resources, 1);
        happFirmwareUpdate.state = Lwm2mResourceMap.getLongOrNull(resources, 3);
        happFirmwareUpdate.updateResult = Lwm2mResourceMap.getLongOrNull(resources, 5);
        happFirmwareUpdate.pkgName = Lwm2mResourceMap.getStringOrNull(resources, 6);
        happFirmwareUpdate.pkgVersion = Lwm2mResourceMap.getStringOrNull(resources, 7);
        happFirmwareUpdate.firmwareUpdateProtocolSupport = Lwm2mResourceMap.getLongArray(resources, 8);
        happFirmwareUpdate.firmwareUpdateDeliveryMethod = Lwm2mResourceMap.getLongOrNull(resources, 9);
        return happFirmwareUpdate;
    }
}
