/*
 * Carries one fuel status instance (object id 27010, version 1.0) with getters only.
 * createInstance copies resources 0, 1 and 2 into three Long fields of a new object.
 * HappFuelStatus1_1 reads the same object id and the same resource ids, so the two are told apart
 * only by the version string. In this version, resource 2 lands in
 * estimatedTotalRemainingFuelTime.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * Implementation of the fuel status object
 * </p>
 * <p>
 * Ver. 1.0 of the fuel status object (id 27010)
 * </p>
 */
public class HappFuelStatus1_0  implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    public static final String MESSAGE_TYPE = "OBJ_FUELSTATUS/1.0";

    private String iprId;
    private String object;
    private Long totalFuelLevel;
    private Long totalFuelBurnRate;
    private Long estimatedTotalRemainingFuelTime;

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    public Long getTotalFuelLevel() {
        return totalFuelLevel;
    }

    public Long getTotalFuelBurnRate() {
        return totalFuelBurnRate;
    }

    public Long getEstimatedTotalRemainingFuelTime() {
        return estimatedTotalRemainingFuelTime;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // A "1.1" instance of object 27010 does not match here, because HappFuelStatus1_1 accepts
        // that version.
        return (objectId == 27010) && "1.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        HappFuelStatus1_0 fuelStatus = new HappFuelStatus1_0();
        fuelStatus.iprId = iprId;
        fuelStatus.object = object;
        fuelStatus.totalFuelLevel = Lwm2mResourceMap.getLongOrNull(resources, 0);
        fuelStatus.totalFuelBurnRate = Lwm2mResourceMap.getLongOrNull(resources, 1);
        // In this version, resource 2 is stored as the remaining-time estimate.
        fuelStatus.estimatedTotalRemainingFuelTime = Lwm2mResourceMap.getLongOrNull(resources, 2);
        return fuelStatus;
    }
}
