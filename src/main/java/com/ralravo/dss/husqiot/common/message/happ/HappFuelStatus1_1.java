/*
 * Carries one fuel status instance (object id 27010, version 1.1) with getters only.
 * createInstance reads resources 0, 1 and 2 as Long into a new object, the same ids that
 * HappFuelStatus1_0 uses. The only differences are the version accepted and the name of the field
 * that holds resource 2, totalFuelTime.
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
 * Ver. 1.1 of the fuel status object (id 27010)
 * </p>
 */
public class HappFuelStatus1_1  implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    public static final String MESSAGE_TYPE = "OBJ_FUELSTATUS/1.1";

    private String iprId;
    private String object;
    private Long totalFuelLevel;
    private Long totalFuelBurnRate;
    /**
     * Filled from resource 2, the same id that version 1.0 stores as
     * estimatedTotalRemainingFuelTime.
     */
    private Long totalFuelTime;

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

    public Long getTotalFuelTime() {
        return totalFuelTime;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Accepts only version "1.1" of object 27010, so this class and HappFuelStatus1_0 never
        // both match one instance.
        return (objectId == 27010) && "1.1".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        // Creates a new instance on each call, and values are stored exactly as the helper returns
        // them for each id.
        HappFuelStatus1_1 fuelStatus = new HappFuelStatus1_1();
        fuelStatus.iprId = iprId;
        fuelStatus.object = object;
        fuelStatus.totalFuelLevel = Lwm2mResourceMap.getLongOrNull(resources, 0);
        fuelStatus.totalFuelBurnRate = Lwm2mResourceMap.getLongOrNull(resources, 1);
        fuelStatus.totalFuelTime = Lwm2mResourceMap.getLongOrNull(resources, 2);
        return fuelStatus;
    }
}
